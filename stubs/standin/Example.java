package standin;

import net.mcreator.for_net.procedures.SystemProcedure;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraftforge.event.TickEvent;

/** The start, as the host: a world opened to LAN on the given port, ticked as Forge would. */
public class Example {
    public static void main(String[] args) throws Exception {
        System.setProperty("for_net.ipUrl", IpService.start());
        Minecraft mc = Minecraft.m_91087_();
        mc.f_91074_ = new LocalPlayer();
        mc.server = new IntegratedServer();
        mc.server.port = Integer.parseInt(args[0]);
        for (int tick = 0; tick < 60; tick++) {
            SystemProcedure.onClientTick(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
            Thread.sleep(50);
        }
        System.out.println("Clipboard: " + mc.f_91068_.clipboard);
        System.exit(0);
    }
}
