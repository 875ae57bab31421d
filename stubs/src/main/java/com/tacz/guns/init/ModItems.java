// Stand-in for TACZ's ModItems (outside code, not rebuilt): only what the mod calls.
package com.tacz.guns.init;

import com.tacz.guns.item.AmmoBoxItem;
import com.tacz.guns.item.AmmoItem;
import com.tacz.guns.item.AttachmentItem;
import com.tacz.guns.item.ModernKineticGunItem;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * TACZ's items under the "tacz" namespace. The instances exist from class load, so builders work before
 * registration; {@link #ITEMS} puts the same instances in the item registry once it is registered on a mod bus
 * (see {@link com.tacz.guns.GunMod}).
 */
public final class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "tacz");

    public static final ModernKineticGunItem MODERN_KINETIC_GUN_ITEM = new ModernKineticGunItem();
    public static final AmmoItem AMMO_ITEM = new AmmoItem();
    public static final AttachmentItem ATTACHMENT_ITEM = new AttachmentItem();
    public static final AmmoBoxItem AMMO_BOX_ITEM = new AmmoBoxItem();

    public static final RegistryObject<ModernKineticGunItem> MODERN_KINETIC_GUN =
            ITEMS.register("modern_kinetic_gun", () -> MODERN_KINETIC_GUN_ITEM);
    public static final RegistryObject<AmmoItem> AMMO = ITEMS.register("ammo", () -> AMMO_ITEM);
    public static final RegistryObject<AttachmentItem> ATTACHMENT = ITEMS.register("attachment", () -> ATTACHMENT_ITEM);
    public static final RegistryObject<AmmoBoxItem> AMMO_BOX = ITEMS.register("ammo_box", () -> AMMO_BOX_ITEM);

    private ModItems() {
    }
}
