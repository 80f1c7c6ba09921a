/*
 * Singleton provider created lazily through a holder class. Its get delegates to requireClient,
 * which passes ClientModule.provideClient's result through o9.d_2.d and casts it to Client.
 */
package app.provider;

public final class ClientProviderA implements o9.b_2 {
    public static ClientProviderA getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static Client requireClient() {
        return (Client) o9.d_2.d(ClientModule.provideClient());
    }

    private abstract static class InstanceHolder {
        private static final ClientProviderA INSTANCE = new ClientProviderA();
    }

    @Override // o9.b_2
    public Client get() {
        return requireClient();
    }
}
