package net.minecraft.network.chat;

import java.util.function.UnaryOperator;

/** Stand-in for Minecraft's styled chat text. */
public class MutableComponent implements Component {
    private final String text;
    public Style style = new Style(null, null);

    MutableComponent(String text) {
        this.text = text;
    }

    public MutableComponent m_130938_(UnaryOperator<Style> change) {
        style = change.apply(style);
        return this;
    }

    /**
     * Gives the bare text, unlike Minecraft, whose toString also shows the content type and style.
     */
    @Override
    public String toString() {
        return text;
    }
}
