package net.minecraft.client.player;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft's client player: keeps and prints the chat it is sent. */
public class LocalPlayer {
    public final List<Component> chat = new CopyOnWriteArrayList<>();

    public void m_213846_(Component message) {
        chat.add(message);
        System.out.println("[chat] " + message);
    }
}
