// Stand-in for the game's ResourceLocation: an id namespace:path.
package net.minecraft.resources;

public record ResourceLocation(String id) {
  public String toString() { return id; }
}
