/*
 * Injects at each return of MerchantMenu.getOffers and hands callers a filtered copy of the
 * offers. The copy keeps every offer whose m_45370_ stack is not banned according to
 * ItemHandler.isBannedItem. The original offers object is read but never changed.
 */
package cn.renralia.banit.mixin;

import cn.renralia.banit.event.ItemHandler;

import net.minecraft.Util;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.trading.MerchantOffers;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(MerchantMenu.class)
public abstract class MerchantMenuMixin {
    /**
     * cancellable = true is required for setReturnValue below to replace the result.
     */
    @Inject(at = @At("RETURN"), method = "getOffers", cancellable = true)
    private void getOffers(CallbackInfoReturnable<MerchantOffers> cir) {
        // A null result is passed through unchanged.
        if (cir.getReturnValue() == null) {
            return;
        }
        // Built from a tag holding an empty "Recipes" list, so the copy starts with no offers.
        MerchantOffers returnedOffers = new MerchantOffers(
                Util.m_137469_(
                        new CompoundTag(),
                        tag -> tag.m_128365_("Recipes", new ListTag())
                )
        );
        // Kept offers are added in their original order.
        cir.getReturnValue().forEach(offer -> {
            if (!ItemHandler.isBannedItem(offer.m_45370_())) {
                returnedOffers.add(offer);
            }
        });
        cir.setReturnValue(returnedOffers);
    }
}
