/*
 * Entry point for the banit mod; constructing it registers Config.SPEC as its common config.
 */
package cn.renralia.banit;

import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

@Mod("banit")
public class BanIt {
    public BanIt() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }
}
