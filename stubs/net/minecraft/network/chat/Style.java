package net.minecraft.network.chat;

/** Stand-in for Minecraft's chat style: what a click and a hover do. */
public record Style(ClickEvent click, HoverEvent hover) {
    public Style m_131142_(ClickEvent event) {
        return new Style(event, hover);
    }

    public Style m_131144_(HoverEvent event) {
        return new Style(click, event);
    }
}
