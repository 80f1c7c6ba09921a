/*
 * Singleton provider for the alternate client, created lazily through a holder class. get
 * delegates to requireAlternateClient, which passes ClientModule.provideAlternateClient's result
 * through o9.d_2.d and casts it.
 */
package app.provider;

public final class ClientProviderB implements o9.b_2 {
    public static ClientProviderB getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static Client requireAlternateClient() {
        return (Client) o9.d_2.d(ClientModule.provideAlternateClient());
    }

    private abstract static class InstanceHolder {
        private static final ClientProviderB INSTANCE = new ClientProviderB();
    }

    @Override // o9.b_2
    public Client get() {
        return requireAlternateClient();
    }
}
