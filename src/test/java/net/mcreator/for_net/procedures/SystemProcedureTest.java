/*
 * Drives SystemProcedure.onClientTick with the stubbed client and a local HTTP server that stands
 * in for the IP service. The tests then check the chat lines, the clipboard, the click action and
 * the firewall commands written to a log file. All tests share one Minecraft singleton. enter()
 * swaps in a fresh player and server so each test starts from a world that has just been opened to
 * LAN.
 */
package net.mcreator.for_net.procedures;

import static net.minecraftforge.event.TickEvent.Phase.*;
import static org.junit.jupiter.api.Assertions.*;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import com.sun.net.httpserver.HttpServer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.network.chat.MutableComponent;
import net.minecraftforge.event.TickEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.IpService;

class SystemProcedureTest {
    /**
     * One instance for every test, so state left by an earlier test carries over unless enter()
     * replaces it.
     */
    static final Minecraft mc = Minecraft.m_91087_();
    /**
     * The file the test reads the issued netsh commands from; it is set by CMD_LOG and defaults to
     * cmd.log.
     */
    static final Path log = Path.of(System.getenv().getOrDefault("CMD_LOG", "cmd.log"));

    static void tick(TickEvent.Phase phase) {
        SystemProcedure.onClientTick(new TickEvent.ClientTickEvent(phase));
    }

    /** Leaves the world, then enters one opened to LAN on the port. */
    static void enter(int port) {
        // An END tick with no player counts as leaving, which lets the same port be handled again
        // after re-entry, as the last two tests rely on.
        mc.f_91074_ = null;
        tick(END);
        mc.f_91074_ = new LocalPlayer();
        mc.server = new IntegratedServer();
        mc.server.port = port;
    }

    /** Waits up to 5 s for n chat lines. */
    static List<String> chat(int n) throws InterruptedException {
        // 100 waits of 50 ms make 5 s; the list is returned even if it has fewer than n lines, so
        // asserts fail instead of hanging.
        for (int i = 0; i < 100 && mc.f_91074_.chat.size() < n; i++) Thread.sleep(50);
        return mc.f_91074_.chat.stream().map(Object::toString).toList();
    }

    @BeforeEach
    void pointAtTheIpService() throws Exception {
        // Each test gets a new service on a free port; it echoes the caller's address, so the
        // expected IP is 127.0.0.1.
        System.setProperty("for_net.ipUrl", IpService.start());
    }

    @Test
    void openingToLanAddsFirewallRulesAndShowsTheAddresses() throws Exception {
        Files.deleteIfExists(log);
        enter(25565);
        tick(END);
        assertEquals(List.of("\u00a7e[4-net] Connecting to network...", "\u00a7b[4-net] IP: 127.0.0.1:25565",
                "\u00a7b[4-net] Local IP: 127.0.0.1:25565"), chat(3));
        assertEquals("127.0.0.1:25565", mc.f_91068_.clipboard);
        assertEquals("127.0.0.1:25565", ((MutableComponent) mc.f_91074_.chat.get(2)).style.click().value());
        // The commands can land after the chat lines, so this polls up to 5 s for two log lines.
        for (int i = 0; i < 100 && (!Files.exists(log) || Files.readAllLines(log).size() < 2); i++) Thread.sleep(50);
        String rule = "netsh advfirewall firewall add rule name=\"MinecraftLAN_%s\" dir=in action=allow protocol=%1$s localport=25565";
        // The lines are compared as sets, so TCP and UDP may come in either order; %1$s reuses the
        // single argument, e.g. "UDP" gives name="MinecraftLAN_UDP" and protocol=UDP.
        assertEquals(Set.of(rule.formatted("TCP"), rule.formatted("UDP")), Set.copyOf(Files.readAllLines(log)));
    }

    @Test
    void anEmptyAnswerOrAClosedPortShowsARedLine() throws Exception {
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        empty.createContext("/", exchange -> {
            // Status 200 with length -1 sends no body, so the procedure gets an empty answer.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        empty.start();
        System.setProperty("for_net.ipUrl", "http://127.0.0.1:" + empty.getAddress().getPort());
        enter(25566);
        tick(END);
        assertEquals("\u00a7c[4-net] Error: Received invalid response from server.", chat(2).get(1));
        // Once the server is stopped, the connection fails, which gives the "Network Error" line
        // rather than the invalid-response one.
        empty.stop(0);
        enter(25566);
        tick(END);
        assertTrue(chat(2).get(1).startsWith("\u00a7c[4-net] Network Error: "));
    }

    @Test
    void eachPortIsHandledAtTheEndOfATickOnceUntilThePlayerLeaves() throws Exception {
        enter(25567);
        // START ticks are ignored; the sleep gives any stray work time to post chat before the
        // check.
        tick(START);
        Thread.sleep(300);
        assertTrue(mc.f_91074_.chat.isEmpty());
        tick(END);
        chat(3);
        Thread.sleep(300);
        // A second END tick on the same port, while the player stays, must add no lines.
        tick(END);
        Thread.sleep(300);
        assertEquals(3, chat(3).size());
        enter(25567);
        tick(END);
        assertEquals(3, chat(3).size());
    }
}
