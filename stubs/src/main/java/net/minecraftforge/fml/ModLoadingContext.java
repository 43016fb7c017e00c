// Stand-in for Forge's loading: starts Mixin and the mod found beside META-INF/mods.toml, loads its configs, posts events.
package net.minecraftforge.fml;

import java.lang.instrument.ClassFileTransformer;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.*;
import java.security.ProtectionDomain;
import java.util.*;

import net.bytebuddy.agent.ByteBuddyAgent;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.*;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import org.objectweb.asm.*;
import org.objectweb.asm.tree.*;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.*;

public class ModLoadingContext {
  private static final List<Method> LISTENERS = new ArrayList<>();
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
        if (annotation.desc.equals(Type.getDescriptor(Mod.class))) {
          modId = (String) annotation.values.get(1);
          Class.forName(Type.getObjectType(node.name).getClassName()).getConstructor().newInstance();
        } else if (annotation.desc.equals(Type.getDescriptor(Mod.EventBusSubscriber.class))) {
          for (Method method : Class.forName(Type.getObjectType(node.name).getClassName()).getDeclaredMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers()) && method.trySetAccessible()) LISTENERS.add(method);
          }
        }
      }
    }
    readConfigs(new ModConfigEvent.Loading());
  }

  public static void reload() { readConfigs(new ModConfigEvent.Reloading()); }

  private static void readConfigs(ModConfigEvent event) { CONFIGS.forEach((path, spec) -> spec.load(path)); post(event); }

  public static boolean post(Event event) {
    for (Method method : LISTENERS) {
      try {
        if (method.getParameterTypes()[0].isInstance(event)) method.invoke(null, event);
      } catch (ReflectiveOperationException e) { throw new RuntimeException(e); }
    }
    return event.isCanceled();
  }
}
