// Stand-in for the game's MerchantOffers: the offers in a tag's Recipes list.
package net.minecraft.world.item.trading;

import java.util.ArrayList;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;

public class MerchantOffers extends ArrayList<MerchantOffer> {
    public MerchantOffers(CompoundTag tag) {
        for (Object offer : (ListTag) tag.get("Recipes")) add((MerchantOffer) offer);
    }
}
