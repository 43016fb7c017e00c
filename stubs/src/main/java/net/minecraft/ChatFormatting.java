// Stand-in for the game.
package net.minecraft;

/**
 * Only RED is defined here, while the game's enum holds every color and format.
 */
public enum ChatFormatting { RED }
