package net.minecraft.client;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.server.IntegratedServer;

/** Stand-in for Minecraft's client. */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer f_91074_;
    public final KeyboardHandler f_91068_ = new KeyboardHandler();
    public IntegratedServer server;

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    public IntegratedServer m_91092_() {
        return server;
    }

    /**
     * Runs the task at once on the calling thread, unlike Minecraft, which queues it for the
     * client thread when called from another.
     */
    public void execute(Runnable task) {
        task.run();
    }
}
