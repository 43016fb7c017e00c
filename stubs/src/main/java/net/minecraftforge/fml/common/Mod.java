// Stand-in for Forge.
package net.minecraftforge.fml.common;

/**
 * Has class retention, unlike Forge's runtime one, so the annotation is visible only in class
 * files.
 */
public @interface Mod {
  String value();

  @interface EventBusSubscriber {
    String modid();

    Bus bus() default Bus.FORGE;

    enum Bus { FORGE, MOD }
  }
}
