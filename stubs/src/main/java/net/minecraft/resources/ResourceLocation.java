// Stand-in for the game.
package net.minecraft.resources;

public record ResourceLocation(String id) {
  public String toString() { return id; }
  /**
   * Keeps any string as given, unlike the game, which adds the minecraft namespace and gives null
   * for invalid ids.
   */
  public static ResourceLocation m_135820_(String id) { return new ResourceLocation(id); }
}
