// Stand-in for Forge's loading and the launcher's Mixin service.
package net.minecraftforge.fml;

import java.io.*;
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
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;
import org.spongepowered.asm.util.IConsumer;

public class ModLoadingContext extends MixinServiceAbstract implements IClassBytecodeProvider, IGlobalPropertyService {
  private static final List<Method> LISTENERS = new ArrayList<>();
  private static final Map<Path, ForgeConfigSpec> CONFIGS = new HashMap<>();
  private static final Map<IPropertyKey, Object> PROPERTIES = new HashMap<>();
  private static IMixinTransformer transformer;
  private static IConsumer<Phase> phase;
  private static Path configFolder;
  private static String modId;

  record Key(String name) implements IPropertyKey {}

  /**
   * Returns a new instance on each call, unlike Forge, which returns the context of the mod being
   * loaded.
   */
  public static ModLoadingContext get() { return new ModLoadingContext(); }
  public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) { CONFIGS.put(configFolder.resolve(modId + "-" + type.name().toLowerCase() + ".toml"), spec); }

  public static void main(String[] args) throws Exception { load(Path.of("config")); }

  public static void load(Path folder) throws Exception {
    MixinBootstrap.init();
    Mixins.addConfiguration("banit.mixins.json");
    phase.accept(Phase.DEFAULT);
    ByteBuddyAgent.install().addTransformer(new ClassFileTransformer() {
      public byte[] transform(ClassLoader loader, String name, Class<?> type, ProtectionDomain domain, byte[] bytes) {
        String dotted = name.replace('/', '.');
        return transformer.transformClassBytes(dotted, dotted, bytes);
      }
    });
    configFolder = Files.createDirectories(folder);
    Path mod = Path.of(ModLoadingContext.class.getResource("/META-INF/mods.toml").toURI()).getParent().getParent();
    for (Path file : Files.walk(mod).filter(f -> f.toString().endsWith(".class")).toList()) {
      ClassNode node = new ClassNode();
      new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
      String name = node.name.replace('/', '.');
      for (AnnotationNode annotation : Objects.requireNonNullElse(node.invisibleAnnotations, List.<AnnotationNode>of())) {
        if (annotation.desc.equals(Type.getDescriptor(Mod.class))) {
          modId = (String) annotation.values.get(1);
          Class.forName(name).getConstructor().newInstance();
        } else if (annotation.desc.equals(Type.getDescriptor(Mod.EventBusSubscriber.class))) {
          for (Method method : Class.forName(name).getDeclaredMethods()) {
            // Collects every static listener whatever its subscriber's bus, unlike Forge, where
            // the bus decides which events reach it.
            if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers()) && method.trySetAccessible()) LISTENERS.add(method);
          }
        }
      }
    }
    readConfigs(new ModConfigEvent.Loading());
  }

  /**
   * Reloads only when called, unlike Forge, which reloads when it sees the file change.
   */
  public static void reload() { readConfigs(new ModConfigEvent.Reloading()); }
  private static void readConfigs(ModConfigEvent event) { CONFIGS.forEach((path, spec) -> spec.load(path)); post(event); }

  public static boolean post(Event event) {
    // Calls every matching listener in the order they were found, even after one cancels, unlike
    // Forge, which orders by priority and skips canceled events unless a listener sets
    // receiveCanceled.
    for (Method method : LISTENERS) {
      try {
        if (method.getParameterTypes()[0].isInstance(event)) method.invoke(null, event);
      } catch (ReflectiveOperationException e) { throw new RuntimeException(e); }
    }
    return event.isCanceled();
  }

  public void offer(IMixinInternal internal) { super.offer(internal); if (internal instanceof IMixinTransformerFactory factory) transformer = factory.createTransformer(); }
  public void wire(Phase initial, IConsumer<Phase> phaseConsumer) { super.wire(initial, phaseConsumer); phase = phaseConsumer; }
  public String getName() { return "StandIn"; }
  public boolean isValid() { return true; }
  public IClassProvider getClassProvider() { return null; }
  public IClassBytecodeProvider getBytecodeProvider() { return this; }
  public ITransformerProvider getTransformerProvider() { return null; }
  public IClassTracker getClassTracker() { return null; }
  public IMixinAuditTrail getAuditTrail() { return null; }
  public Collection<String> getPlatformAgents() { return List.of(); }
  public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
  public InputStream getResourceAsStream(String name) { return getClass().getClassLoader().getResourceAsStream(name); }
  public ClassNode getClassNode(String name) throws IOException { return getClassNode(name, true, 0); }
  public ClassNode getClassNode(String name, boolean runTransformers) throws IOException { return getClassNode(name, runTransformers, 0); }

  public ClassNode getClassNode(String name, boolean runTransformers, int flags) throws IOException {
    ClassNode node = new ClassNode();
    new ClassReader(getResourceAsStream(name.replace('.', '/') + ".class")).accept(node, flags);
    return node;
  }

  public IPropertyKey resolveKey(String name) { return new Key(name); }
  public <T> T getProperty(IPropertyKey key) { return getProperty(key, null); }
  public void setProperty(IPropertyKey key, Object value) { PROPERTIES.put(key, value); }
  @SuppressWarnings("unchecked")
  public <T> T getProperty(IPropertyKey key, T defaultValue) { return (T) PROPERTIES.getOrDefault(key, defaultValue); }
  public String getPropertyString(IPropertyKey key, String defaultValue) { return String.valueOf(getProperty(key, defaultValue)); }
}
