package net.minecraft.client;

/** Stand-in for Minecraft's keyboard handler: keeps the clipboard's text. */
public class KeyboardHandler {
    public volatile String clipboard;

    public void m_90911_(String text) {
        clipboard = text;
    }
}
