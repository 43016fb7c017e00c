// Stand-in for the game.
package net.minecraft.resources;

public record ResourceLocation(String id) {
  public String toString() { return id; }
}
