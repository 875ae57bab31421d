// Stand-in for Minecraft's StructureTemplatePool (the host, not rebuilt): only what the mod calls.
package net.minecraft.world.level.levelgen.structure.pools;

import com.mojang.serialization.Codec;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

/** World generation is not rebuilt: a pool is known by its id only. */
public class StructureTemplatePool {
    public static final Codec<Holder<StructureTemplatePool>> f_210555_ = ResourceLocation.f_135803_.xmap(
            id -> Holder.m_205709_(new StructureTemplatePool(id)), holder -> holder.m_203334_().id());

    private final ResourceLocation id;

    public StructureTemplatePool(ResourceLocation id) {
        this.id = id;
    }

    public ResourceLocation id() {
        return id;
    }
}
