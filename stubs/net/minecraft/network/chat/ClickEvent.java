package net.minecraft.network.chat;

/** Stand-in for Minecraft's chat click action. */
public record ClickEvent(Action action, String value) {
    public enum Action { COPY_TO_CLIPBOARD }
}
