// Stand-in for the launcher's Mixin service: classes and their bytes come from the class path.
package net.minecraftforge.fml;

import java.io.*;
import java.net.URL;
import java.util.*;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;
import org.spongepowered.asm.util.IConsumer;

public class LauncherMixinService extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider, IGlobalPropertyService {
  static IMixinTransformer transformer;
  static IConsumer<Phase> phase;
  private final Map<IPropertyKey, Object> properties = new HashMap<>();

  record Key(String name) implements IPropertyKey {}

  public void offer(IMixinInternal internal) { super.offer(internal); if (internal instanceof IMixinTransformerFactory factory) transformer = factory.createTransformer(); }

  public void wire(Phase initial, IConsumer<Phase> phaseConsumer) { super.wire(initial, phaseConsumer); phase = phaseConsumer; }

  public String getName() { return "LauncherStandIn"; }

  public boolean isValid() { return true; }

  public IClassProvider getClassProvider() { return this; }

  public IClassBytecodeProvider getBytecodeProvider() { return this; }

  public ITransformerProvider getTransformerProvider() { return null; }

  public IClassTracker getClassTracker() { return null; }

  public IMixinAuditTrail getAuditTrail() { return null; }

  public Collection<String> getPlatformAgents() { return List.of(); }

  public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }

  public InputStream getResourceAsStream(String name) { return getClass().getClassLoader().getResourceAsStream(name); }

  public URL[] getClassPath() { return new URL[0]; }

  public Class<?> findClass(String name) throws ClassNotFoundException { return findClass(name, true); }

  public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException { return Class.forName(name, initialize, getClass().getClassLoader()); }

  public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException { return findClass(name, initialize); }

  public ClassNode getClassNode(String name) throws IOException { return getClassNode(name, true, 0); }

  public ClassNode getClassNode(String name, boolean runTransformers) throws IOException { return getClassNode(name, true, 0); }

  public ClassNode getClassNode(String name, boolean runTransformers, int flags) throws IOException {
    ClassNode node = new ClassNode();
    new ClassReader(getResourceAsStream(name.replace('.', '/') + ".class")).accept(node, flags);
    return node;
  }

  public IPropertyKey resolveKey(String name) { return new Key(name); }

  public <T> T getProperty(IPropertyKey key) { return getProperty(key, null); }

  public void setProperty(IPropertyKey key, Object value) { properties.put(key, value); }

  @SuppressWarnings("unchecked")
  public <T> T getProperty(IPropertyKey key, T defaultValue) { return (T) properties.getOrDefault(key, defaultValue); }

  public String getPropertyString(IPropertyKey key, String defaultValue) { return String.valueOf(getProperty(key, defaultValue)); }
}
