/*
 * Boots a client-side game and pushes every registered mod item, armor piece, block and entity
 * type through its GeckoLib renderer once, counting the renderers of each kind that were drawn.
 * Items go through their custom client renderer, armor through the humanoid armor model the item's
 * client extensions return for a wearer, blocks through the renderer provider of their block
 * entity's type, and entities through their entity renderer provider. The buffer source and vertex
 * consumer are empty anonymous implementations, so each draw runs the renderer's model and
 * animation lookup while the geometry itself goes nowhere. One assertion needs a nonzero count of
 * every kind.
 */
package com.brivitia.Tacz_morelevel.client;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivitia.Tacz_morelevel.block.ModBlocks;
import com.brivitia.Tacz_morelevel.entity.ModEntities;
import com.brivitia.Tacz_morelevel.item.ModItems;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.Test;

import software.bernie.geckolib.renderer.GeoArmorRenderer;
import software.bernie.geckolib.renderer.GeoBlockRenderer;
import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.renderer.GeoItemRenderer;

import standin.Launcher;

/** Every GeckoLib renderer the client registers draws once: each finds its model and animation files. */
class GeoRenderersTest {
    /**
     * One packed light value shared by every draw call below, so the four kinds differ only in
     * which renderer draws.
     */
    private static final int LIGHT = 0xF000F0;

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    void everyGeckoLibRendererDrawsOnce() {
        ServerLevel level = Launcher.boot(Dist.CLIENT).overworld();
        PoseStack pose = new PoseStack();
        MultiBufferSource buffers = new MultiBufferSource() {
        };
        int items = 0;
        int armor = 0;
        // One militia serves as the wearer of every armor piece in turn; the piece is put into its
        // own slot before its model is asked for, so the extensions see the stack actually worn.
        LivingEntity wearer = ModEntities.MILITIA.get().m_20615_(level);
        // Fallback model handed to getHumanoidArmorModel; a piece whose extensions return it, or
        // any model that is not a GeoArmorRenderer, is still drawn but adds nothing to the armor
        // count.
        HumanoidModel<?> base = new HumanoidModel<>(new ModelPart());
        for (RegistryObject<Item> entry : ModItems.ITEMS.getEntries()) {
            ItemStack stack = new ItemStack(entry.get());
            IClientItemExtensions extensions = IClientItemExtensions.of(stack);
            // Only items whose custom renderer is a GeoItemRenderer are drawn and counted here;
            // every item still reaches the armor check below, so an armor piece can add to both
            // counts.
            if (extensions.getCustomRenderer() instanceof GeoItemRenderer<?> renderer) {
                renderer.m_108829_(stack, ItemDisplayContext.GUI, pose, buffers, LIGHT, OverlayTexture.f_118083_);
                items++;
            }
            if (entry.get() instanceof ArmorItem piece) {
                // As the armor layer does: the worn piece's model, drawn.
                EquipmentSlot slot = piece.getEquipmentSlot();
                wearer.m_8061_(slot, stack);
                HumanoidModel<?> model = extensions.getHumanoidArmorModel(wearer, wearer.m_6844_(slot), slot, base);
                model.m_7695_(pose, new VertexConsumer() {
                }, LIGHT, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
                // Counting after the draw means a GeckoLib armor model whose draw throws fails the
                // test instead of being counted.
                armor += model instanceof GeoArmorRenderer ? 1 : 0;
            }
        }
        int blocks = 0;
        // Every block is tried at this one position, far from the coordinates the other tests use.
        BlockPos pos = new BlockPos(80500, 64, 0);
        for (RegistryObject<Block> block : ModBlocks.BLOCKS.getEntries()) {
            level.m_7731_(pos, block.get().m_49966_(), 3);
            BlockEntity blockEntity = level.m_7702_(pos);
            // A block with no block entity, or whose block entity type has no registered provider,
            // leaves the renderer null; the instanceof check below rejects null, so such blocks
            // are skipped rather than failing.
            BlockEntityRendererProvider provider = blockEntity == null ? null : BlockEntityRenderers.provider(blockEntity.getType());
            BlockEntityRenderer renderer = provider == null ? null : provider.create(new BlockEntityRendererProvider.Context());
            if (renderer instanceof GeoBlockRenderer) {
                renderer.m_6922_(blockEntity, 0.0F, pose, buffers, LIGHT, OverlayTexture.f_118083_);
                blocks++;
            }
            // Runs after every block, drawn or not, before the next block is placed at the same
            // position.
            level.m_7471_(pos, false);
        }
        int entities = 0;
        for (RegistryObject<EntityType<?>> type : ModEntities.ENTITY_TYPES.getEntries()) {
            // Entity types without a provider are skipped the same way; each drawn entity is a
            // fresh instance created in the booted level.
            EntityRendererProvider provider = EntityRenderers.provider(type.get());
            EntityRenderer renderer = provider == null ? null : provider.create(new EntityRendererProvider.Context());
            if (renderer instanceof GeoEntityRenderer) {
                renderer.m_7392_(type.get().m_20615_(level), 0.0F, 0.0F, pose, buffers, LIGHT);
                entities++;
            }
        }
        // Each of the four counts must be above zero, so a kind that registered no GeckoLib
        // renderer fails the test; the message gives the counts in the order items, armor, blocks,
        // entities.
        assertTrue(items > 0 && armor > 0 && blocks > 0 && entities > 0, items + " " + armor + " " + blocks + " " + entities);
    }
}
