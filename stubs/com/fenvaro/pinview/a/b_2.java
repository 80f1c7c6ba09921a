package com.fenvaro.pinview.a;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Stand-in for the mail library the private vault sends its forgot-PIN mail with (not served):
 * a small SMTP client (EHLO, AUTH PLAIN when offered, MAIL FROM, RCPT TO, DATA, QUIT) on a
 * background thread. The mail server is a setting: the system properties
 * {@link #HOST_SETTING} and {@link #PORT_SETTING}, when set, take the place of the host and port
 * the caller names; tests point them at the local stand-in server (stub.SmtpStubServer).
 */
public class b_2 {
    public static final String HOST_SETTING = "pinview.smtp.host";
    public static final String PORT_SETTING = "pinview.smtp.port";

    private final a_2 mail;

    private b_2(a_2 mail) {
        this.mail = mail;
    }

    /**
     * The mail to send: a(from), b(sender name), c(password), g(host), a(port), a(tls), f(to),
     * d(subject), e(content), a(callback); a() sends it.
     */
    public static class a_2 {
        String from, fromName, password, host, to, subject, content;
        int port = 25;
        boolean tls;
        e callback;

        public a_2 a(String from) {
            this.from = from;
            return this;
        }

        public a_2 b(String fromName) {
            this.fromName = fromName;
            return this;
        }

        public a_2 c(String password) {
            this.password = password;
            return this;
        }

        public a_2 g(String host) {
            this.host = host;
            return this;
        }

        public a_2 a(int port) {
            this.port = port;
            return this;
        }

        public a_2 a(boolean tls) {
            this.tls = tls;
            return this;
        }

        public a_2 f(String to) {
            this.to = to;
            return this;
        }

        public a_2 d(String subject) {
            this.subject = subject;
            return this;
        }

        public a_2 e(String content) {
            this.content = content;
            return this;
        }

        public a_2 a(e callback) {
            this.callback = callback;
            return this;
        }

        public void a() {
            new b_2(this).send();
        }
    }

    private void send() {
        final Handler main = new Handler(Looper.getMainLooper());
        if (mail.callback != null) mail.callback.onSendStart();
        new Thread(() -> {
            String error = null;
            try {
                deliver();
            } catch (Exception ex) {
                error = ex.getMessage() == null ? ex.toString() : ex.getMessage();
            }
            final String failure = error;
            main.post(() -> {
                if (mail.callback == null) return;
                if (failure == null) mail.callback.onSendSuccess();
                else mail.callback.onSendFailed(failure);
            });
        }, "smtp-send").start();
    }

    private void deliver() throws IOException {
        String host = System.getProperty(HOST_SETTING, mail.host);
        int port = Integer.parseInt(System.getProperty(PORT_SETTING, String.valueOf(mail.port)));
        if (mail.to == null || !mail.to.contains("@")) throw new IOException("bad recipient: " + mail.to);
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(host, port), 10000);
            socket.setSoTimeout(10000);
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            OutputStream out = socket.getOutputStream();
            expect(in, 220);
            String ehlo = command(in, out, "EHLO localhost", 250);
            if (ehlo.contains("AUTH") && mail.password != null) {
                String token = Base64.getEncoder().encodeToString(("\0" + mail.from + "\0" + mail.password).getBytes(StandardCharsets.UTF_8));
                command(in, out, "AUTH PLAIN " + token, 235);
            }
            command(in, out, "MAIL FROM:<" + mail.from + ">", 250);
            command(in, out, "RCPT TO:<" + mail.to + ">", 250);
            command(in, out, "DATA", 354);
            StringBuilder data = new StringBuilder();
            data.append("From: ").append(mail.fromName == null ? "" : mail.fromName + " ").append('<').append(mail.from).append(">\r\n");
            data.append("To: <").append(mail.to).append(">\r\n");
            data.append("Subject: ").append(mail.subject == null ? "" : mail.subject).append("\r\n");
            data.append("Content-Type: text/html; charset=UTF-8\r\n\r\n");
            for (String line : (mail.content == null ? "" : mail.content).split("\r?\n", -1)) {
                data.append(line.startsWith(".") ? "." + line : line).append("\r\n");
            }
            data.append(".");
            command(in, out, data.toString(), 250);
            command(in, out, "QUIT", 221);
        }
    }

    private static String command(BufferedReader in, OutputStream out, String line, int code) throws IOException {
        out.write((line + "\r\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
        return expect(in, code);
    }

    /** Reads one reply (all its lines) and checks its code. */
    private static String expect(BufferedReader in, int code) throws IOException {
        StringBuilder reply = new StringBuilder();
        String line;
        do {
            line = in.readLine();
            if (line == null) throw new IOException("connection closed");
            reply.append(line).append('\n');
        } while (line.length() > 3 && line.charAt(3) == '-');
        if (!line.startsWith(String.valueOf(code))) throw new IOException("SMTP: " + line);
        return reply.toString();
    }
}
