package com.brivitia.Tacz_morelevel.block.client;

import com.brivitia.Tacz_morelevel.block.entity.LimitedSpawnerBlockEntity;
import com.brivitia.Tacz_morelevel.spawner.LimitedBaseSpawner;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * 限制刷怪笼渲染器：像原版刷怪笼一样，在笼内旋转显示将要刷出的实体。
 *
 * The cage itself is the block model. This renderer only draws the display entity that
 * LimitedBaseSpawner keeps, turning with the spawner's spin.
 */
@OnlyIn(Dist.CLIENT)
public final class LimitedSpawnerRenderer implements BlockEntityRenderer<LimitedSpawnerBlockEntity> {
    /**
     * Largest size, in blocks, the display entity is drawn at. An entity wider or taller than one
     * block is scaled down so its larger side fits this.
     */
    private static final float DISPLAY_SCALE = 0.53125F;
    /** Each unit of spin turns the entity by this many degrees. */
    private static final float SPIN_DEGREES = 10.0F;

    private final EntityRenderDispatcher entityRenderer;

    public LimitedSpawnerRenderer(BlockEntityRendererProvider.Context context) {
        this.entityRenderer = context.m_234447_();
    }

    @Override
    public void m_6922_(LimitedSpawnerBlockEntity blockEntity, float partialTick, PoseStack poseStack,
            MultiBufferSource buffer, int packedLight, int packedOverlay) {
        Level level = blockEntity.m_58904_();
        if (level == null) {
            return;
        }
        poseStack.m_85836_();
        poseStack.m_252880_(0.5F, 0.0F, 0.5F);
        LimitedBaseSpawner spawner = blockEntity.getSpawner();
        // Null when the spawner has no entity id yet, for example before a spawn egg is used on
        // it. The cage then stays empty.
        Entity entity = spawner.getOrCreateDisplayEntity(level, level.m_213780_(), blockEntity.m_58899_());
        if (entity != null) {
            float scale = DISPLAY_SCALE;
            float size = Math.max(entity.m_20205_(), entity.m_20206_());
            if (size > 1.0F) {
                scale /= size;
            }
            poseStack.m_252880_(0.0F, 0.4F, 0.0F);
            // The spin advances in clientTick, and is blended between the last two ticks so the
            // rotation looks smooth between them.
            float spin = (float) Mth.m_14139_(partialTick, spawner.getoSpin(), spawner.getSpin());
            poseStack.m_252781_(Axis.f_252436_.m_252977_(spin * SPIN_DEGREES));
            poseStack.m_252880_(0.0F, -0.2F, 0.0F);
            poseStack.m_252781_(Axis.f_252529_.m_252977_(-30.0F));
            poseStack.m_85841_(scale, scale, scale);
            this.entityRenderer.m_114384_(entity, 0.0D, 0.0D, 0.0D, 0.0F, partialTick, poseStack, buffer, packedLight);
        }
        poseStack.m_85849_();
    }
}
