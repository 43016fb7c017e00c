// Stand-in for the game; the tag is not read.
package net.minecraft.world.item.trading;

import java.util.ArrayList;

import net.minecraft.nbt.CompoundTag;

public class MerchantOffers extends ArrayList<MerchantOffer> {
  public MerchantOffers(CompoundTag tag) {}
}
