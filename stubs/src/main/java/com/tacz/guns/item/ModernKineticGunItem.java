// Stand-in for TACZ's ModernKineticGunItem (outside code, not rebuilt): only what the mod calls.
package com.tacz.guns.item;

import com.tacz.guns.api.item.gun.AbstractGunItem;

import net.minecraft.world.item.Item;

/** The one gun item; which gun a stack is comes from its "GunId" tag. */
public class ModernKineticGunItem extends AbstractGunItem {
    public ModernKineticGunItem() {
        super(new Item.Properties().m_41487_(1));
    }
}
