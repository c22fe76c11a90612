/*
 * Watches client ticks and, when a new positive port value appears, runs one background thread for
 * it. That thread adds inbound Windows firewall rules for TCP and UDP on the port, reads a public
 * IP as the first line of an HTTP response, copies the public address to the clipboard and posts
 * clickable chat lines. The volatile isRunning flag keeps a second worker from starting while one
 * runs. lastLanPort limits the work to once per port value. Both fields reset whenever either
 * checked handle is null, and sendChat hands every chat message to the client thread.
 */
package net.mcreator.for_net.procedures;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Forge registers the static handlers on its event bus only on the client side.
 */
@Mod.EventBusSubscriber(Dist.CLIENT)
public class SystemProcedure {
    
    /**
     * Written by the worker's finally block and read on the tick thread, so it is volatile so each
     * thread sees the other's writes.
     */
    private static volatile boolean isRunning = false;
    /**
     * -1 means no port handled yet. For example, 25565 reported on every tick starts one worker,
     * and a later change to 25566 starts another.
     */
    private static int lastLanPort = -1; 

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Client ticks fire in both START and END phases, so filtering to END runs the check once
        // per tick.
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        
        // Resetting here lets the same port be processed again once both handles are non-null.
        if (mc.f_91074_ == null || mc.m_91092_() == null) {
            isRunning = false;
            lastLanPort = -1;
            return; 
        }

        int currentPort = mc.m_91092_().m_7010_();

        // A value of zero or below means no port is open yet.
        if (currentPort <= 0 || currentPort == lastLanPort || isRunning) {
            return;
        }

        isRunning = true;
        lastLanPort = currentPort; 

        // Runs off the tick thread because the process launches and the HTTP call, with 5000 ms
        // connect and read timeouts, would otherwise stall ticks.
        new Thread(() -> {
            try {
                // Покажем, что начался процесс
                sendChat(Component.m_237113_("\u00a7e[4-net] Connecting to network..."));

                // 1. КОМАНДЫ FIREWALL
                String cmd1 = "netsh advfirewall firewall add rule name=\"MinecraftLAN_TCP\" dir=in action=allow protocol=TCP localport=" + currentPort;
                // start returns without waiting for netsh to finish, so both rules and the HTTP
                // request below run alongside each other.
                new ProcessBuilder("cmd.exe", "/c", cmd1).inheritIO().start();

                String cmd2 = "netsh advfirewall firewall add rule name=\"MinecraftLAN_UDP\" dir=in action=allow protocol=UDP localport=" + currentPort;
                new ProcessBuilder("cmd.exe", "/c", cmd2).inheritIO().start();

				// 2. ПОЛУЧЕНИЕ IP
                URL url = new URL(System.getProperty("for_net.ipUrl", "https://icanhazip.com"));
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64)");
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(5000);

                // Stays empty if the response has no line. An empty value, or one containing "<"
                // such as an HTML page, goes to the error message instead.
                String publicIp = "";
                try (BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()))) {
                    // Берём только первую строку ответа
                    String line = in.readLine(); 
                    if (line != null) {
                        publicIp = line.trim();
                    }
                }

                // Проверяем, что IP адекватный (просто чтоб защититься от кривых данных)
                if (publicIp != null && !publicIp.isEmpty() && !publicIp.contains("<")) {

                    // 3. ФОРМИРОВАНИЕ ДАННЫХ
                    String finalAddress = publicIp + ":" + currentPort; // Внешний IP
                    String localAddress = "127.0.0.1:" + currentPort;   // Локальный адрес

                    // 4. АВТОМАТИЧЕСКОЕ КОПИРОВАНИЕ В БУФЕР (Public IP)
                    mc.execute(() -> mc.f_91068_.m_90911_(finalAddress));

                    // 5. ВЫВОД В ЧАТ
                    
                    // Кнопка IP
                    MutableComponent friendComp = Component.m_237113_("\u00a7b[4-net] IP: " + finalAddress);
                    // Clicking copies the same string that was put on the clipboard, and hovering
                    // shows the tooltip.
                    friendComp.m_130938_(style -> style
                            .m_131142_(new ClickEvent(ClickEvent.Action.COPY_TO_CLIPBOARD, finalAddress))
                            .m_131144_(new HoverEvent(HoverEvent.Action.f_130831_, Component.m_237113_("\u00a7bClick to copy")))
                    );

                    // Кнопка Local
                    MutableComponent localComp = Component.m_237113_("\u00a7b[4-net] Local IP: " + localAddress);
                    localComp.m_130938_(style -> style
                            .m_131142_(new ClickEvent(ClickEvent.Action.COPY_TO_CLIPBOARD, localAddress))
                            .m_131144_(new HoverEvent(HoverEvent.Action.f_130831_, Component.m_237113_("\u00a7bClick to copy")))
                    );

                    // Отправляем оба компонента
                    sendChat(friendComp);
                    // Both lines go through sendChat, so they are queued on the client thread in
                    // this order.
                    sendChat(localComp);

                } else {
                    sendChat(Component.m_237113_("\u00a7c[4-net] Error: Received invalid response from server."));
                }
            } catch (Exception e) {
                // getMessage can be null, in which case the exception's toString is shown instead.
                sendChat(Component.m_237113_("\u00a7c[4-net] Network Error: " + (e.getMessage() != null ? e.getMessage() : e.toString())));
            } finally {
                // Placed in finally so the flag clears on success, on an invalid response and on
                // any exception alike.
                isRunning = false; 
            }
        }).start();
    }

    /**
     * Called from the worker thread, so the message is queued with mc.execute. The player is read
     * once, and if it is null the message is dropped.
     */
    private static void sendChat(Component component) {
        Minecraft mc = Minecraft.m_91087_();
        var player = mc.f_91074_;
        if (player != null) {
            mc.execute(() -> player.m_213846_(component));
        }
    }
}
