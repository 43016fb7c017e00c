// Stand-in for Forge's loading: starts Mixin and the mod found beside META-INF/mods.toml, loads its configs, posts events.
package net.minecraftforge.fml;

import java.lang.instrument.ClassFileTransformer;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.*;
import java.security.ProtectionDomain;
import java.util.*;

import net.bytebuddy.agent.ByteBuddyAgent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.*;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.registries.ForgeRegistries;
import org.objectweb.asm.*;
import org.objectweb.asm.tree.*;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.*;

public class ModLoadingContext {
  private static final Map<String, List<Method>> BUSES = Map.of("FORGE", new ArrayList<>(), "MOD", new ArrayList<>());
  private static final Map<Path, ForgeConfigSpec> CONFIGS = new HashMap<>();
  private static Path configFolder;
  private static String modId;

  public static ModLoadingContext get() { return new ModLoadingContext(); }

  public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) { CONFIGS.put(configFolder.resolve(modId + "-" + type.name().toLowerCase() + ".toml"), spec); }

  public static void load(Path folder) throws Exception {
    MixinBootstrap.init();
    Mixins.addConfiguration("banit.mixins.json");
    LauncherMixinService.phase.accept(MixinEnvironment.Phase.DEFAULT);
    ByteBuddyAgent.install().addTransformer(new ClassFileTransformer() {
      public byte[] transform(ClassLoader loader, String name, Class<?> type, ProtectionDomain domain, byte[] bytes) {
        return LauncherMixinService.transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
      }
    });
    configFolder = Files.createDirectories(folder);
    Path root = Path.of(ModLoadingContext.class.getResource("/META-INF/mods.toml").toURI()).getParent().getParent();
    for (Path file : Files.walk(root).filter(f -> f.toString().endsWith(".class")).toList()) {
      ClassNode node = new ClassNode();
      new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
      for (AnnotationNode annotation : Objects.requireNonNullElse(node.invisibleAnnotations, List.<AnnotationNode>of())) {
        List<Object> values = annotation.values;
        if (annotation.desc.equals(Type.getDescriptor(Mod.class))) {
          modId = (String) values.get(1);
          Class.forName(Type.getObjectType(node.name).getClassName()).getConstructor().newInstance();
        } else if (annotation.desc.equals(Type.getDescriptor(Mod.EventBusSubscriber.class))) {
          String bus = values.contains("bus") ? ((String[]) values.get(values.indexOf("bus") + 1))[1] : "FORGE";
          for (Method method : Class.forName(Type.getObjectType(node.name).getClassName()).getDeclaredMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers()) && method.trySetAccessible()) BUSES.get(bus).add(method);
          }
        }
      }
    }
    readConfigs(new ModConfigEvent.Loading());
  }

  public static void reload() { readConfigs(new ModConfigEvent.Reloading()); }

  private static void readConfigs(ModConfigEvent event) { CONFIGS.forEach((path, spec) -> spec.load(path)); post("MOD", event); }

  public static boolean post(Event event) { return post("FORGE", event); }

  private static boolean post(String bus, Event event) {
    for (Method method : BUSES.get(bus)) {
      try {
        if (method.getParameterTypes()[0].isInstance(event)) method.invoke(null, event);
      } catch (ReflectiveOperationException e) { throw new RuntimeException(e); }
    }
    return event.isCanceled();
  }

  // The example: registers the ids as items, blocks and entity types, loads the mod and places each as a block.
  public static void main(String[] ids) throws Exception {
    for (String id : ids) {
      ForgeRegistries.ITEMS.put(new ResourceLocation(id), new Item());
      ForgeRegistries.BLOCKS.put(new ResourceLocation(id), new Block());
      ForgeRegistries.ENTITY_TYPES.put(new ResourceLocation(id), new EntityType());
    }
    load(Path.of("config"));
    for (String id : ids) {
      ServerPlayer player = new ServerPlayer(new Level(false), 0);
      Block block = ForgeRegistries.BLOCKS.get(new ResourceLocation(id));
      System.out.println(id + (post(new BlockEvent.EntityPlaceEvent(player, new BlockState(block))) ? ": cancelled " : ": placed ") + player.messages);
    }
  }
}
