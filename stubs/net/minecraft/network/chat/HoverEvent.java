package net.minecraft.network.chat;

/** Stand-in for Minecraft's chat hover action; f_130831_ shows a text. */
public record HoverEvent(Action action, Object value) {
    public enum Action { f_130831_ }
}
