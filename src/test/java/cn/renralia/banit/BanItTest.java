package cn.renralia.banit;

import static net.minecraftforge.fml.ModLoadingContext.post;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;
import java.util.*;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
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
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

class BanItTest {
    static final Level SERVER = new Level(false), CLIENT = new Level(true);
    static final Item STONE = new Item(), APPLE = new Item();
    static final Block DIRT = new Block();
    static final EntityType CREEPER = new EntityType(), PIG = new EntityType();
    static final List<Component> BANNED = List.of(new Component("该物品已被禁止！", ChatFormatting.RED));
    static Path file;
    static String defaults;
    final ItemStack apple = new ItemStack(APPLE, 1);
    final ServerPlayer player = new ServerPlayer(SERVER, 0, stone(), apple, stone());

    @BeforeAll
    static void load(@TempDir Path folder) throws Exception {
        ForgeRegistries.ITEMS.putAll(Map.of(id("stone"), STONE, id("apple"), APPLE));
        ForgeRegistries.BLOCKS.put(id("dirt"), DIRT);
        ForgeRegistries.ENTITY_TYPES.putAll(Map.of(id("creeper"), CREEPER, id("pig"), PIG));
        ModLoadingContext.load(folder);
        file = folder.resolve("banit-common.toml");
        defaults = Files.readString(file) + Config.bannedBlocks;
    }

    static ResourceLocation id(String path) { return new ResourceLocation("minecraft:" + path); }

    static ItemStack stone() { return new ItemStack(STONE, 5); }

    static void reloadWithOpBypass() throws Exception {
        Files.writeString(file, "bannedItems = [\"minecraft:stone\", \"minecraft:none\"]\nallowOpBypass = true");
        ModLoadingContext.reload();
    }

    @Test
    void startWritesDefaultsAndDropsUnregisteredIds() {
        assertTrue(defaults.contains("#Example：minecraft:dirt\nbannedBlocks = [\"minecraft:dirt\", \"minecraft:gravel\"]"));
        assertTrue(defaults.endsWith("[minecraft:dirt]"));
    }

    @Test
    void reloadChangesItemsAndFlag() throws Exception {
        reloadWithOpBypass();
        assertEquals(Set.of("minecraft:stone"), Config.bannedItems);
        assertTrue(Config.allowOpBypass);
    }

    @Test
    void blockBan() {
        assertTrue(post(new BlockEvent.EntityPlaceEvent(player, new BlockState(DIRT))));
        assertFalse(post(new BlockEvent.EntityPlaceEvent(player, new BlockState(new Block()))));
        assertEquals(List.of(new Component("该方块已被禁止！", ChatFormatting.RED)), player.messages);
    }

    @Test
    void entityBanOnTheServer() {
        assertTrue(post(new EntityJoinLevelEvent(new Entity(CREEPER, SERVER))));
        assertFalse(post(new EntityJoinLevelEvent(new Entity(PIG, SERVER))));
        assertFalse(post(new EntityJoinLevelEvent(new Entity(CREEPER, CLIENT))));
    }

    @Test
    void pickupBan() {
        ItemEntity item = new ItemEntity(SERVER, stone());
        assertTrue(post(new EntityItemPickupEvent(player, item)) && item.removed);
        assertEquals(BANNED, player.messages);
    }

    @Test
    void purgeOnContainerOpenAndClose() throws Exception {
        for (ServerPlayer player : List.of(player, new ServerPlayer(SERVER, 0, stone(), apple, stone()))) {
            post(player == this.player ? new PlayerContainerEvent.Open(player) : new PlayerContainerEvent.Close(player));
            for (long end = System.nanoTime() + 5_000_000_000L; player.messages.size() < 2 && System.nanoTime() < end; ) Thread.sleep(10);
            assertEquals(List.of(BANNED.get(0), BANNED.get(0)), player.messages);
            assertEquals(List.of(ItemStack.f_41583_, apple, ItemStack.f_41583_), List.of(player.m_150109_().items()));
        }
    }

    @Test
    void craftingBanOnTheServer() {
        ItemStack result = stone(), onClient = stone();
        assertTrue(post(new PlayerEvent.ItemCraftedEvent(player, result)));
        assertFalse(post(new PlayerEvent.ItemCraftedEvent(new ServerPlayer(CLIENT, 0), onClient)));
        assertEquals(List.of(0, 5), List.of(result.count, onClient.count));
        assertEquals(BANNED, player.messages);
    }

    @Test
    void useBanOnTheServer() {
        ServerPlayer client = new ServerPlayer(CLIENT, 0, stone());
        assertTrue(post(new PlayerInteractEvent.RightClickItem(player, player.m_150109_().m_8020_(0))));
        assertFalse(post(new PlayerInteractEvent.RightClickItem(client, client.m_150109_().m_8020_(0))));
        assertEquals(List.of(ItemStack.f_41583_, 5), List.of(player.m_150109_().m_8020_(0), client.m_150109_().m_8020_(0).count));
        assertEquals(BANNED, player.messages);
    }

    @Test
    void opBypassNeedsPermissionLevelFour() throws Exception {
        reloadWithOpBypass();
        assertFalse(post(new EntityItemPickupEvent(new ServerPlayer(SERVER, 4), new ItemEntity(SERVER, stone()))));
        assertTrue(post(new EntityItemPickupEvent(new ServerPlayer(SERVER, 3), new ItemEntity(SERVER, stone()))));
    }

    @Test
    void villagerTradesCostingABannedItemAreHidden() {
        MerchantOffers offers = new MerchantOffers(new CompoundTag());
        offers.addAll(List.of(new MerchantOffer(stone()), new MerchantOffer(apple)));
        assertEquals(List.of(offers.get(1)), new MerchantMenu(offers).getOffers());
    }
}
