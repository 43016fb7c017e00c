package cn.renralia.banit;

import static net.minecraftforge.fml.ModLoader.post;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;
import java.util.*;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.*;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.*;
import net.minecraft.world.item.trading.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.player.*;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

class BanItTest {
    static final Level SERVER = new Level(false), CLIENT = new Level(true);
    static final Item STONE = new Item(), APPLE = new Item();
    static final Block DIRT = new Block();
    static final EntityType CREEPER = new EntityType(), PIG = new EntityType();
    static final Component BANNED = new Component("该物品已被禁止！", ChatFormatting.RED);
    static Path file;
    static String defaults;
    static Set<String> defaultBlocks;

    @BeforeAll
    static void load(@TempDir Path folder) throws Exception {
        ForgeRegistries.ITEMS.putAll(Map.of(id("stone"), STONE, id("apple"), APPLE));
        ForgeRegistries.BLOCKS.putAll(Map.of(id("dirt"), DIRT, id("stone"), new Block()));
        ForgeRegistries.ENTITY_TYPES.putAll(Map.of(id("creeper"), CREEPER, id("pig"), PIG));
        ModLoader.load(folder);
        file = folder.resolve("banit-common.toml");
        defaults = Files.readString(file);
        defaultBlocks = Config.bannedBlocks;
    }

    static ResourceLocation id(String path) { return new ResourceLocation("minecraft:" + path); }

    static ServerPlayer player(Level level, int permissionLevel) { return new ServerPlayer(level, permissionLevel, stone(), new ItemStack(APPLE, 1), stone()); }

    static ItemStack stone() { return new ItemStack(STONE, 5); }

    // The other tests hold with this config as with the defaults.
    static void reloadWithOpBypass() throws Exception {
        Files.writeString(file, "bannedItems = [\"minecraft:stone\", \"minecraft:nothing\"]\n"
                + "bannedBlocks = [\"minecraft:dirt\", \"minecraft:stone\"]\nallowOpBypass = true");
        ModLoader.reload();
    }

    @Test
    void startWritesDefaultsAndDropsUnregisteredIds() {
        assertTrue(defaults.contains("#Example：minecraft:dirt\nbannedBlocks = [\"minecraft:dirt\", \"minecraft:gravel\"]"), defaults);
        assertEquals(Set.of("minecraft:dirt"), defaultBlocks);
    }

    @Test
    void reloadChangesSetsAndFlag() throws Exception {
        reloadWithOpBypass();
        assertEquals(Set.of("minecraft:stone"), Config.bannedItems);
        assertEquals(Set.of("minecraft:dirt", "minecraft:stone"), Config.bannedBlocks);
        assertTrue(Config.allowOpBypass);
    }

    @Test
    void blockBan() {
        ServerPlayer player = player(SERVER, 0);
        assertTrue(post(new BlockEvent.EntityPlaceEvent(player, new BlockState(DIRT))));
        assertEquals(List.of(new Component("该方块已被禁止！", ChatFormatting.RED)), player.messages);
        assertFalse(post(new BlockEvent.EntityPlaceEvent(player, new BlockState(new Block()))));
    }

    @Test
    void entityBan() {
        assertTrue(post(new EntityJoinLevelEvent(new Entity(CREEPER, SERVER))));
        assertFalse(post(new EntityJoinLevelEvent(new Entity(PIG, SERVER))));
        assertFalse(post(new EntityJoinLevelEvent(new Entity(CREEPER, CLIENT))));
    }

    @Test
    void pickupBan() {
        ServerPlayer player = player(SERVER, 0);
        ItemEntity item = new ItemEntity(SERVER, stone());
        assertTrue(post(new EntityItemPickupEvent(player, item)));
        assertTrue(item.removed);
        assertEquals(List.of(BANNED), player.messages);
    }

    @Test
    void purgeOnContainerOpenAndClose() throws Exception {
        for (boolean open : new boolean[] {true, false}) {
            ServerPlayer player = player(SERVER, 0);
            ItemStack apple = player.m_150109_().m_8020_(1);
            post(open ? new PlayerContainerEvent.Open(player) : new PlayerContainerEvent.Close(player));
            for (long end = System.nanoTime() + 5_000_000_000L; player.messages.size() < 2 && System.nanoTime() < end; ) Thread.sleep(10);
            assertEquals(List.of(BANNED, BANNED), player.messages);
            assertEquals(List.of(ItemStack.f_41583_, apple, ItemStack.f_41583_), List.of(player.m_150109_().items()));
        }
    }

    @Test
    void craftingBanOnTheServerOnly() {
        for (Level level : new Level[] {SERVER, CLIENT}) {
            ServerPlayer player = player(level, 0);
            ItemStack result = stone();
            assertEquals(level == SERVER, post(new PlayerEvent.ItemCraftedEvent(player, result)));
            assertEquals(level == SERVER ? 0 : 5, result.count);
            assertEquals(level == SERVER ? List.of(BANNED) : List.of(), player.messages);
        }
    }

    @Test
    void useBanOnTheServerOnly() {
        for (Level level : new Level[] {SERVER, CLIENT}) {
            ServerPlayer player = player(level, 0);
            ItemStack used = player.m_150109_().m_8020_(0);
            assertEquals(level == SERVER, post(new PlayerInteractEvent.RightClickItem(player, used)));
            assertEquals(level == SERVER, player.m_150109_().m_8020_(0).m_41619_());
            assertEquals(level == SERVER ? List.of(BANNED) : List.of(), player.messages);
        }
    }

    @Test
    void opBypassNeedsPermissionLevelFour() throws Exception {
        reloadWithOpBypass();
        assertFalse(post(new EntityItemPickupEvent(player(SERVER, 4), new ItemEntity(SERVER, stone()))));
        assertTrue(post(new EntityItemPickupEvent(player(SERVER, 3), new ItemEntity(SERVER, stone()))));
    }

    @Test
    void villagerTradesCostingABannedItemAreHidden() {
        MerchantOffer banned = new MerchantOffer(stone()), allowed = new MerchantOffer(new ItemStack(APPLE, 1));
        ListTag recipes = new ListTag();
        recipes.addAll(List.of(banned, allowed));
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("Recipes", recipes);
        assertEquals(List.of(allowed), new MerchantMenu(new MerchantOffers(tag)).getOffers());
    }
}
