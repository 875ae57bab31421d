// Stand-in for Forge's IClientItemExtensions (the host, not rebuilt): only what the mod calls.
package net.minecraftforge.client.extensions.common;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Client-side hooks an item supplies from initializeClient(Consumer); the defaults change nothing. */
public interface IClientItemExtensions {
    IClientItemExtensions DEFAULT = new IClientItemExtensions() {
    };

    /** The extensions the stack's item gave through initializeClient, or DEFAULT. */
    static IClientItemExtensions of(ItemStack stack) {
        return Cache.of(stack.m_41720_());
    }

    default HumanoidModel.ArmPose getArmPose(LivingEntity entityLiving, InteractionHand hand, ItemStack itemStack) {
        return null;
    }

    default HumanoidModel<?> getHumanoidArmorModel(LivingEntity livingEntity, ItemStack itemStack, EquipmentSlot equipmentSlot, HumanoidModel<?> original) {
        return original;
    }

    default BlockEntityWithoutLevelRenderer getCustomRenderer() {
        return null;
    }

    /** Asks each item once, through its initializeClient(Consumer) method when it has one. */
    final class Cache {
        private static final Map<Item, IClientItemExtensions> BY_ITEM = new ConcurrentHashMap<>();

        private Cache() {
        }

        static IClientItemExtensions of(Item item) {
            if (item == null) {
                return DEFAULT;
            }
            return BY_ITEM.computeIfAbsent(item, Cache::ask);
        }

        /**
         * Here initializeClient is called on the first lookup for an item and the result is cached
         * per item, while Forge calls it once from the item's constructor on the client; an
         * exception thrown inside it surfaces wrapped in IllegalStateException.
         */
        private static IClientItemExtensions ask(Item item) {
            IClientItemExtensions[] found = {DEFAULT};
            try {
                Method m = item.getClass().getMethod("initializeClient", Consumer.class);
                Consumer<IClientItemExtensions> consumer = e -> found[0] = e;
                m.invoke(item, consumer);
            } catch (NoSuchMethodException e) {
                return DEFAULT;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("initializeClient failed for " + item, e);
            }
            return found[0];
        }
    }
}
