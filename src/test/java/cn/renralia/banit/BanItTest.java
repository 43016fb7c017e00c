/*
 * Tests the banit mod against stub game and Forge classes. load runs once: it registers stone,
 * apple, dirt and creeper ids, then starts the stub loader in a temporary folder, which builds the
 * mod, writes the default config and collects its listeners. Each test sends events through
 * ModLoadingContext.post and checks the returned cancel flag, the changed stacks and the player's
 * messages. Config values and the config file are static and shared, so a reload changes the
 * settings for every test that runs after it.
 */
package cn.renralia.banit;

import static net.minecraftforge.fml.ModLoadingContext.post;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;
import java.util.*;

import net.minecraft.nbt.CompoundTag;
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
  static final EntityType CREEPER = new EntityType();
  /**
   * Exact toString of the red item-ban message as the stub Component record prints it in a
   * player's messages list.
   */
  static final String BANNED = "Component[text=该物品已被禁止！, color=RED]";
  static Path file;
  static String defaults;
  final ItemStack apple = new ItemStack(APPLE, 1);
  /**
   * Permission 0 rules out any op bypass, and JUnit builds a fresh player for each test.
   */
  final ServerPlayer player = new ServerPlayer(SERVER, 0, stone(), apple, stone());

  /**
   * Ids are registered before load, which builds the mod and fires the loading event, so they
   * resolve from the first config read.
   */
  @BeforeAll
  static void load(@TempDir Path folder) throws Exception {
    ForgeRegistries.ITEMS.putAll(Map.of(id("stone"), STONE, id("apple"), APPLE));
    ForgeRegistries.BLOCKS.put(id("dirt"), DIRT);
    ForgeRegistries.ENTITY_TYPES.put(id("creeper"), CREEPER);
    ModLoadingContext.load(folder);
    file = folder.resolve("banit-common.toml");
    defaults = Files.readString(file);
  }

  static ResourceLocation id(String path) { return new ResourceLocation("minecraft:" + path); }

  /**
   * Returns a new stack of 5 on each call because tests empty or zero the stacks they get.
   */
  static ItemStack stone() { return new ItemStack(STONE, 5); }

  static void reload(String item, boolean opBypass) throws Exception {
    Files.writeString(file, "bannedItems = [\"minecraft:" + item + "\", \"minecraft:none\"]\nallowOpBypass = " + opBypass);
    ModLoadingContext.reload();
  }

  @Test
  void startWritesTheDefaults() {
    assertTrue(defaults.contains("#Example：minecraft:dirt\nbannedBlocks = [\"minecraft:dirt\", \"minecraft:gravel\"]"));
  }

  @Test
  void reloadChangesSetsAndFlag() throws Exception {
    reload("apple", false);
    assertEquals(Set.of("minecraft:apple"), Config.bannedItems);
    assertFalse(Config.allowOpBypass);
    reload("stone", true);
    assertTrue(Config.allowOpBypass);
  }

  @Test
  void blockBan() {
    // Dirt is in the default bannedBlocks; the unregistered block is placed and sends no message,
    // so exactly one message appears.
    assertTrue(post(new BlockEvent.EntityPlaceEvent(player, new BlockState(DIRT))));
    assertFalse(post(new BlockEvent.EntityPlaceEvent(player, new BlockState(new Block()))));
    assertEquals("[Component[text=该方块已被禁止！, color=RED]]", player.messages.toString());
  }

  @Test
  void entityBanOnTheServerOnly() {
    assertTrue(post(new EntityJoinLevelEvent(new Entity(CREEPER, SERVER))));
    assertFalse(post(new EntityJoinLevelEvent(new Entity(CREEPER, CLIENT))));
  }

  @Test
  void pickupBan() {
    ItemEntity item = new ItemEntity(SERVER, stone());
    assertTrue(post(new EntityItemPickupEvent(player, item)) && item.removed);
    assertEquals("[" + BANNED + "]", player.messages.toString());
  }

  @Test
  void purgeOnContainerOpenAndClose() {
    ServerPlayer other = new ServerPlayer(SERVER, 0, stone(), apple, stone());
    // Vector.add locks the list itself, so these assertions pass only if both purges finished on
    // this thread inside post.
    synchronized (player.messages) { // a purge off this thread waits
      post(new PlayerContainerEvent.Open(player));
      post(new PlayerContainerEvent.Close(other));
      for (ServerPlayer purged : List.of(player, other)) {
        // ItemStack has no equals, so each slot must hold the exact empty constant or the same
        // apple instance.
        assertEquals(List.of(ItemStack.f_41583_, apple, ItemStack.f_41583_), List.of(purged.m_150109_().items()));
        assertEquals("[" + BANNED + ", " + BANNED + "]", purged.messages.toString());
      }
    }
  }

  @Test
  void craftingBanOnTheServerOnly() {
    ItemStack result = stone(), onClient = stone();
    post(new PlayerEvent.ItemCraftedEvent(player, result));
    // The stub's setCanceled throws for this event, so the ban can only show as a zeroed count.
    assertEquals(0, result.count);
    assertFalse(post(new PlayerEvent.ItemCraftedEvent(new ServerPlayer(CLIENT, 0), onClient)) || onClient.count == 0);
    assertEquals("[" + BANNED + "]", player.messages.toString());
  }

  @Test
  void useBanOnTheServerOnly() {
    ServerPlayer client = new ServerPlayer(CLIENT, 0, stone());
    assertTrue(post(new PlayerInteractEvent.RightClickItem(player, player.m_150109_().m_8020_(0))));
    assertFalse(post(new PlayerInteractEvent.RightClickItem(client, client.m_150109_().m_8020_(0))));
    // m_41619_ is true when the item is null or the count is at most 0, so only the server-side
    // stack was emptied.
    assertEquals(List.of(true, false), List.of(player.m_150109_().m_8020_(0).m_41619_(), client.m_150109_().m_8020_(0).m_41619_()));
    assertEquals("[" + BANNED + "]", player.messages.toString());
  }

  @Test
  void opBypassNeedsPermissionLevelFour() throws Exception {
    reload("stone", true);
    // Level 4 passes while bypass is on and level 3 is still canceled, so the threshold is exactly
    // 4.
    assertFalse(post(new EntityItemPickupEvent(new ServerPlayer(SERVER, 4), new ItemEntity(SERVER, stone()))));
    assertTrue(post(new EntityItemPickupEvent(new ServerPlayer(SERVER, 3), new ItemEntity(SERVER, stone()))));
  }

  @Test
  void tradesCostingABannedItemAreHidden() {
    MerchantOffers offers = new MerchantOffers(new CompoundTag());
    offers.addAll(List.of(new MerchantOffer(stone()), new MerchantOffer(apple)));
    // No event is posted and the stub record alone would return both offers, so the Mixin
    // transform that load installs must drop the offer that costs stone.
    assertEquals(List.of(offers.get(1)), new MerchantMenu(offers).getOffers());
  }
}
