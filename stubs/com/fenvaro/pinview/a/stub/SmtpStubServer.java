package com.fenvaro.pinview.a.stub;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the mail server the forgot-PIN mail goes to: a small SMTP server on 127.0.0.1
 * that takes mail for any recipient and keeps what it received. Clients reach it through the
 * settings com.fenvaro.pinview.a.b_2.HOST_SETTING / PORT_SETTING.
 */
public class SmtpStubServer implements AutoCloseable {

    /** One mail as received: the envelope sender and recipient and the DATA text. */
    public static class Mail {
        public final String from, to, data;

        Mail(String from, String to, String data) {
            this.from = from;
            this.to = to;
            this.data = data;
        }
    }

    private final ServerSocket serverSocket;
    private final List<Mail> mails = new CopyOnWriteArrayList<>();

    public SmtpStubServer() throws IOException {
        serverSocket = new ServerSocket(0, 10, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(this::acceptLoop, "smtp-stub");
        thread.setDaemon(true);
        thread.start();
    }

    public String getHost() {
        return "127.0.0.1";
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public List<Mail> getMails() {
        return mails;
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try (Socket socket = serverSocket.accept()) {
                serve(socket);
            } catch (IOException ignored) {
            }
        }
    }

    private void serve(Socket socket) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        OutputStream out = socket.getOutputStream();
        reply(out, "220 localhost stub SMTP");
        String from = null, to = null;
        String line;
        while ((line = in.readLine()) != null) {
            String upper = line.toUpperCase();
            if (upper.startsWith("EHLO") || upper.startsWith("HELO")) {
                reply(out, "250-localhost\r\n250 AUTH PLAIN");
            } else if (upper.startsWith("AUTH")) {
                // Every AUTH line gets 235 without its credentials being checked, unlike an SMTP
                // server, which rejects wrong ones with 535.
                reply(out, "235 accepted");
            } else if (upper.startsWith("MAIL FROM:")) {
                from = line.substring(10).replaceAll("[<>]", "").trim();
                reply(out, "250 ok");
            } else if (upper.startsWith("RCPT TO:")) {
                // Each RCPT TO replaces the kept recipient, so only the last of several recipients
                // is stored, where SMTP accepts many for one mail.
                to = line.substring(8).replaceAll("[<>]", "").trim();
                reply(out, "250 ok");
            } else if (upper.equals("DATA")) {
                reply(out, "354 end with .");
                StringBuilder data = new StringBuilder();
                while ((line = in.readLine()) != null && !line.equals(".")) {
                    data.append(line.startsWith("..") ? line.substring(1) : line).append('\n');
                }
                mails.add(new Mail(from, to, data.toString()));
                reply(out, "250 queued");
            } else if (upper.equals("QUIT")) {
                reply(out, "221 bye");
                return;
            } else {
                // Unknown commands get 250 here, where an SMTP server answers 500 to a command it
                // does not recognise.
                reply(out, "250 ok");
            }
        }
    }

    private static void reply(OutputStream out, String text) throws IOException {
        out.write((text + "\r\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    @Override
    public void close() throws IOException {
        serverSocket.close();
    }
}
