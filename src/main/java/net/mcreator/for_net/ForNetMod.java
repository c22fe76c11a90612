package net.mcreator.for_net;

import net.minecraftforge.fml.common.Mod;

/** The mod's main class, so that Forge loads it and registers its handlers. */
@Mod("for_net")
public class ForNetMod {
}
