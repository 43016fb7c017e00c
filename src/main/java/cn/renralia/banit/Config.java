/*
 * Declares a Forge config spec with item, entity and block ID lists and an OP-bypass flag, and
 * copies their values into public static fields that the event handlers read directly. Each spec
 * entry is appended to the shared builder in field order. On a config event, each list is turned
 * into a new hash set for fast lookup.
 */
package cn.renralia.banit;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "banit", bus = Mod.EventBusSubscriber.Bus.MOD)
public class Config {
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    /**
     * The default list holds the same ID twice; the HashSet built in onLoad keeps it once.
     */
    private static final ForgeConfigSpec.ConfigValue<List<? extends String>> BANNED_ITEM_STRINGS = BUILDER
            .comment("禁止使用的物品ID列表;List of prohibited item IDs")
            .comment("Example：minecraft:wood")
            .defineList("bannedItems",Arrays.asList("minecraft:stone", "minecraft:stone"), Config::validateItemName);

    private static final ForgeConfigSpec.ConfigValue<List<? extends String>> BANNED_ENTITY_STRINGS = BUILDER
            .comment("禁止生成的生物ID列表;List of prohibited biological IDs generated")
            .comment("Example：minecraft:creeper")
            .defineList("bannedEntities",Arrays.asList("minecraft:creeper", "minecraft:creeper"), Config::validateEntityName);

    private static final ForgeConfigSpec.ConfigValue<List<? extends String>> BANNED_BLOCK_STRINGS = BUILDER
            .comment("禁止放置的方块ID列表;List of Block IDs Prohibited from Placement")
            .comment("Example：minecraft:dirt")
            .defineList("bannedBlocks",Arrays.asList("minecraft:dirt", "minecraft:gravel"), Config::validateBlockName);

    private static final ForgeConfigSpec.BooleanValue ALLOW_OP_BYPASS = BUILDER
            .comment("是否允许OP绕过物品限制;Do you allow OP to bypass item restrictions")
            .define("allowOpBypass", false);

    /**
     * Accepts an element only if it is a String whose ResourceLocation.m_135820_ form is a key in
     * the item registry; a non-string fails the instanceof pattern and returns false without
     * touching the registry.
     */
    private static boolean validateItemName(final Object obj) {
        return obj instanceof String itemName && ForgeRegistries.ITEMS.containsKey(ResourceLocation.m_135820_(itemName));
    }

    /**
     * Same rule as validateItemName, but checked against the entity type registry;
     * validateBlockName below checks the block registry.
     */
    private static boolean validateEntityName(final Object obj) {
        return obj instanceof String entityId &&
                ForgeRegistries.ENTITY_TYPES.containsKey(ResourceLocation.m_135820_(entityId));
    }

    private static boolean validateBlockName(final Object obj) {
        return obj instanceof String blockName && ForgeRegistries.BLOCKS.containsKey(ResourceLocation.m_135820_(blockName));
    }

    /**
     * Static fields initialise top to bottom, so SPEC must stay below the four definitions for the
     * built spec to contain them.
     */
    static final ForgeConfigSpec SPEC = BUILDER.build();

    /**
     * These have no initial value and stay null until a config event assigns them.
     */
    public static Set<String> bannedItems;
    public static Set<String> bannedEntities;
    public static boolean allowOpBypass;
    public static Set<String> bannedBlocks;

    @SubscribeEvent
    static void onLoad(final ModConfigEvent event) {
        // New sets are built and assigned rather than cleared and refilled, and duplicate IDs
        // collapse, e.g. two "minecraft:stone" entries become one.
        bannedItems = new HashSet<>(BANNED_ITEM_STRINGS.get());
        bannedEntities = new HashSet<>(BANNED_ENTITY_STRINGS.get());
        allowOpBypass = ALLOW_OP_BYPASS.get();
        bannedBlocks = new HashSet<>(BANNED_BLOCK_STRINGS.get());
    }

    @SubscribeEvent
    public void onConfigReload(ModConfigEvent.Reloading event) {
        // Repeats onLoad's copy for the Reloading event.
        bannedItems = new HashSet<>(BANNED_ITEM_STRINGS.get());
        bannedEntities = new HashSet<>(BANNED_ENTITY_STRINGS.get());
        allowOpBypass = ALLOW_OP_BYPASS.get();
        bannedBlocks = new HashSet<>(BANNED_BLOCK_STRINGS.get());
    }
}
