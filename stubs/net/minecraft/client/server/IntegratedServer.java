package net.minecraft.client.server;

/** Stand-in for Minecraft's integrated server: its LAN port, -1 until opened to LAN. */
public class IntegratedServer {
    public int port = -1;

    public int m_7010_() {
        return port;
    }
}
