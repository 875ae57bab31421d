/*
 * Lets a player move items between a companion's equipment, its own inventory and the player's
 * inventory. Slots are added in a fixed order, companion slots first and player slots after, and
 * that order is what keeps the index constants true: menu indices 0 to 41 belong to the companion
 * and 42 to 77 to the player. The server constructor receives the companion directly. The client
 * constructor reads an entity id from the buffer and looks the companion up in the player's level.
 * m_7648_ routes shift-clicked stacks between these index ranges, and moveToCompanion sets the
 * order in which companion slots are tried.
 */
package com.brivitia.Tacz_morelevel.entity.companion.menu;

import com.brivitia.Tacz_morelevel.entity.companion.AbstractFriendlyCompanionEntity;
import com.brivitia.Tacz_morelevel.entity.companion.CompanionBodyguardAmmoHelper;
import com.brivitia.Tacz_morelevel.entity.companion.inventory.CompanionEquipmentContainer;
import com.brivitia.Tacz_morelevel.entity.companion.inventory.CompanionEquipmentSlot;
import com.brivitia.Tacz_morelevel.entity.companion.inventory.CompanionInventory;
import com.brivitia.Tacz_morelevel.entity.companion.inventory.CompanionStorageSlot;
import com.brivitia.Tacz_morelevel.menu.ModMenus;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * 雇佣兵物品栏菜单：
 * <ul>
 *     <li>0&ndash;5：装备槽（副手、头、胸、腿、脚、主手）。</li>
 *     <li>6&ndash;32：雇佣兵背包（容器槽位 0&ndash;26）。</li>
 *     <li>33&ndash;41：雇佣兵快捷栏（容器槽位 27&ndash;35）。</li>
 *     <li>玩家物品栏槽位索引从 42 起。</li>
 * </ul>
 */
public final class CompanionInventoryMenu extends AbstractContainerMenu {

    // ---------------------------------------------------------------
    // UI
    // ---------------------------------------------------------------

    /** 槽位视觉尺寸。 */
    public static final int SLOT_SIZE = 18;

    /** 面板宽度。 */
    public static final int COMPANION_PANEL_WIDTH = 176;

    /** 副手槽左上角 X（相对于 leftPos）。 */
    public static final int OFFHAND_X = 127;
    /** 副手槽 Y。 */
    public static final int OFFHAND_Y = 20;
    /** 盔甲槽（头）X。 */
    public static final int ARMOR_HEAD_X = 54;
    /** 盔甲槽（头）Y。 */
    public static final int ARMOR_HEAD_Y = 6;
    /** 盔甲槽（胸）X。 */
    public static final int ARMOR_CHEST_X = 54;
    /** 盔甲槽（胸）Y。 */
    public static final int ARMOR_CHEST_Y = 33;
    /** 盔甲槽（腿）X。 */
    public static final int ARMOR_LEGS_X = 108;
    /** 盔甲槽（腿）Y。 */
    public static final int ARMOR_LEGS_Y = 6;
    /** 盔甲槽（脚）X。 */
    public static final int ARMOR_FEET_X = 108;
    /** 盔甲槽（脚）Y。 */
    public static final int ARMOR_FEET_Y = 33;
    /** 主手槽 X。 */
    public static final int MAINHAND_X = 35;
    /** 主手槽 Y。 */
    public static final int MAINHAND_Y = 20;
    /** 雇佣兵 27 格背包左上角 X。 */
    public static final int STORAGE_X = 9;
    /** 雇佣兵 27 格背包左上角 Y。 */
    public static final int STORAGE_Y = 54;
    /** 雇佣兵快捷栏 Y。 */
    public static final int HOTBAR_Y = 112;

    /** 关闭按钮左上角 X。 */
    public static final int CLOSE_BUTTON_X = 160;
    /** 关闭按钮左上角 Y。 */
    public static final int CLOSE_BUTTON_Y = 0;
    /** 关闭按钮尺寸（与槽位对齐）。 */
    public static final int CLOSE_BUTTON_SIZE = 18;

    /** 实体预览中心 X。 */
    public static final int ENTITY_PREVIEW_X = 88;
    /** 实体预览底部 Y（地面线）。 */
    public static final int ENTITY_PREVIEW_Y = 45;

    /** 玩家 27 格背包左上角 X。 */
    public static final int PLAYER_INV_X = 9;
    /** 玩家 27 格背包左上角 Y。 */
    public static final int PLAYER_INV_Y = 140;
    /** 玩家快捷栏 Y。 */
    public static final int PLAYER_HOTBAR_Y = 198;

    /** 总画布宽度。 */
    public static final int IMAGE_WIDTH = COMPANION_PANEL_WIDTH;
    /** 总画布高度。 */
    public static final int IMAGE_HEIGHT = 220;

    // ---------------------------------------------------------------
    // Container slot layout
    // ---------------------------------------------------------------

    /** 装备槽数：盔甲 4 + 副手 + 主手。 */
    public static final int EQUIPMENT_COUNT = 6;
    /** 雇佣兵背包槽数。 */
    public static final int STORAGE_COUNT = 27;
    /** 雇佣兵快捷栏槽数（容器槽位 27-35）。 */
    public static final int HOTBAR_COUNT = 9;
    /** 自定义槽位（装备 + 背包 + 快捷栏）数量。 */
    public static final int COMPANION_SLOT_COUNT = EQUIPMENT_COUNT + STORAGE_COUNT + HOTBAR_COUNT;

    /** 玩家物品栏区域起始槽位索引。 */
    public static final int PLAYER_INVENTORY_START = COMPANION_SLOT_COUNT;

    /**
     * The entity whose CompanionInventory backs slots 6 to 41 and also decides m_6875_.
     */
    private final AbstractFriendlyCompanionEntity companion;
    /**
     * Created once per menu from the companion and shared by all six equipment slots. It must be
     * assigned before addCompanionSlots runs, because those slots are built from this field.
     */
    private final CompanionEquipmentContainer equipmentContainer;

    /** Client-side constructor. */
    public CompanionInventoryMenu(int containerId, Inventory playerInventory, FriendlyByteBuf extraData) {
        // Reads the entity id from the extra data and resolves it before delegating, so the buffer
        // has to carry the id of the companion that the server menu was opened for.
        this(containerId, playerInventory, resolveCompanion(playerInventory, extraData.m_130242_()));
    }

    /** Server-side constructor. */
    public CompanionInventoryMenu(int containerId, Inventory playerInventory, AbstractFriendlyCompanionEntity companion) {
        super((MenuType) ModMenus.COMPANION_INVENTORY_MENU.get(), containerId);
        this.companion = companion;
        this.equipmentContainer = new CompanionEquipmentContainer(companion);
        // Companion slots go in before player slots, which is why PLAYER_INVENTORY_START (42)
        // equals COMPANION_SLOT_COUNT. Swapping these two calls would shift every index range that
        // m_7648_ relies on.
        addCompanionSlots(companion);
        addPlayerSlots(playerInventory);
    }

    /**
     * Looks the id up in the level of the inventory's f_35978_ player and accepts only an
     * AbstractFriendlyCompanionEntity. A missing entity, or one of another type, throws
     * IllegalStateException, so no menu is built with a null companion.
     */
    private static AbstractFriendlyCompanionEntity resolveCompanion(Inventory playerInventory, int entityId) {
        if (playerInventory.f_35978_.m_9236_().m_6815_(entityId) instanceof AbstractFriendlyCompanionEntity entity) {
            return entity;
        }
        throw new IllegalStateException("Unknown companion entity id: " + entityId);
    }

    private void addCompanionSlots(AbstractFriendlyCompanionEntity companion) {
        CompanionInventory inventory = companion.getCompanionInventory();

        // 槽位 0-5：装备。
        this.m_38897_(new CompanionEquipmentSlot(
                equipmentContainer, companion, 0, EquipmentSlot.OFFHAND, OFFHAND_X, OFFHAND_Y));
        this.m_38897_(new CompanionEquipmentSlot(
                equipmentContainer, companion, 1, EquipmentSlot.HEAD, ARMOR_HEAD_X, ARMOR_HEAD_Y));
        this.m_38897_(new CompanionEquipmentSlot(
                equipmentContainer, companion, 2, EquipmentSlot.CHEST, ARMOR_CHEST_X, ARMOR_CHEST_Y));
        this.m_38897_(new CompanionEquipmentSlot(
                equipmentContainer, companion, 3, EquipmentSlot.LEGS, ARMOR_LEGS_X, ARMOR_LEGS_Y));
        this.m_38897_(new CompanionEquipmentSlot(
                equipmentContainer, companion, 4, EquipmentSlot.FEET, ARMOR_FEET_X, ARMOR_FEET_Y));
        this.m_38897_(new CompanionEquipmentSlot(
                equipmentContainer, companion, 5, EquipmentSlot.MAINHAND, MAINHAND_X, MAINHAND_Y));

        // 槽位 6-32：3×9 背包。container 槽位 0-26。
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Example: row 2, col 3 gives container slot 21, which becomes menu index 27 (6 +
                // 21) and is drawn at x 63 (9 + 3 × 18) and y 90 (54 + 2 × 18).
                int slotIndex = col + row * 9;
                this.m_38897_(new CompanionStorageSlot(
                        inventory, slotIndex,
                        STORAGE_X + col * SLOT_SIZE,
                        STORAGE_Y + row * SLOT_SIZE));
            }
        }

        // 槽位 33-41：快捷栏（container 槽位 27-35）。
        for (int col = 0; col < 9; col++) {
            // Container slots 27 to 35 come right after the 27 storage slots. The fixed y of 112
            // leaves a 4-pixel gap below the last storage row, which ends at 108.
            this.m_38897_(new CompanionStorageSlot(
                    inventory, STORAGE_COUNT + col,
                    STORAGE_X + col * SLOT_SIZE,
                    HOTBAR_Y));
        }
    }

    private void addPlayerSlots(Inventory playerInventory) {
        // 槽位 42-68：玩家 27 格背包。
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // The +9 skips player slots 0 to 8, which the hotbar loop below uses. Row 0, col 0
                // maps to slot 9, and row 2, col 8 maps to slot 35.
                int slotIndex = col + row * 9 + 9;
                this.m_38897_(new Slot(
                        playerInventory, slotIndex,
                        PLAYER_INV_X + col * SLOT_SIZE,
                        PLAYER_INV_Y + row * SLOT_SIZE));
            }
        }
        // 槽位 69-77：玩家快捷栏。
        for (int col = 0; col < 9; col++) {
            // Hotbar columns map straight to player slots 0 to 8, drawn at y 198, which is 4
            // pixels below the last backpack row ending at 194.
            this.m_38897_(new Slot(
                    playerInventory, col,
                    PLAYER_INV_X + col * SLOT_SIZE,
                    PLAYER_HOTBAR_Y));
        }
    }

    public AbstractFriendlyCompanionEntity companion() {
        return companion;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        // The empty stack is returned whenever nothing moves. A non-empty result holds the slot's
        // contents as they were before the move.
        ItemStack result = ItemStack.f_41583_;
        Slot slot = this.f_38839_.get(index);
        if (slot == null || !slot.m_6657_()) {
            return result;
        }

        ItemStack stack = slot.m_7993_();
        // The copy is taken before stripDummyAmmoTag and before the move, so result keeps the
        // original count and tags.
        result = stack.m_41777_();

        // Example: index 10 (companion storage) goes to the player range. Index 50 (player
        // backpack) goes to the companion. Index 70 (player hotbar) goes to the companion, or if
        // that fails, to player backpack slots 42 to 68.
        if (index < COMPANION_SLOT_COUNT) {
            // 从雇佣兵槽移到玩家物品栏。
            CompanionBodyguardAmmoHelper.stripDummyAmmoTag(stack);
            // The true argument fills the player range from its end, so player hotbar slots 69 to
            // 77 are tried before the backpack. The tag was stripped from the stack in place, so
            // the stack stays stripped even when no move happens.
            if (!this.m_38903_(stack, PLAYER_INVENTORY_START, this.f_38839_.size(), true)) {
                return ItemStack.f_41583_;
            }
        } else if (index < PLAYER_INVENTORY_START + 27) {
            // Player inventory → companion equipment / hotbar / storage.
            if (!this.moveToCompanion(stack)) {
                return ItemStack.f_41583_;
            }
        } else {
            // Player hotbar → companion, falling back to the player inventory.
            if (!this.moveToCompanion(stack) && !this.m_38903_(stack, PLAYER_INVENTORY_START,
                    PLAYER_INVENTORY_START + 27, false)) {
                return ItemStack.f_41583_;
            }
        }

        // When the stack was fully used up, the slot is set to empty. Otherwise the slot is told
        // about its reduced count through m_6654_.
        if (stack.m_41619_()) {
            slot.m_5852_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }
        return result;
    }

    /** 按偏好顺序尝试将物品移入雇佣兵槽位：装备，快捷栏，背包。 */
    private boolean moveToCompanion(ItemStack stack) {
        // Ranges are tried in this order: equipment 0 to 5, companion hotbar 33 to 41, then
        // storage 6 to 32, where the literal 6 equals EQUIPMENT_COUNT. The method returns at the
        // first range that reports a move, so items left over from a partial move are not offered
        // to later ranges.
        if (this.m_38903_(stack, 0, EQUIPMENT_COUNT, false)) {
            return true;
        }
        if (this.m_38903_(stack, 6 + STORAGE_COUNT, 6 + STORAGE_COUNT + HOTBAR_COUNT, false)) {
            return true;
        }
        return this.m_38903_(stack, 6, 6 + STORAGE_COUNT, false);
    }

    @Override
    public boolean m_6875_(Player player) {
        // Whether the menu stays valid is delegated to the companion inventory's m_6542_ check for
        // the same player.
        return companion.getCompanionInventory().m_6542_(player);
    }
}
