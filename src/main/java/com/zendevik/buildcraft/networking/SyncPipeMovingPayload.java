/*
 * Carries an item pipe's block position and a moving flag over the network. On receipt, it sets
 * that flag on the item pipe block entity found at the position in the receiving player's level.
 */
package com.zendevik.buildcraft.networking;

import com.zendevik.buildcraft.content.blockentities.ItemPipeBE;
import com.zendevik.buildcraft.util.BlockUtils;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

public record SyncPipeMovingPayload(BlockPos blockPos, boolean moving) implements CustomPacketPayload {
    public static final Type<SyncPipeMovingPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("buildcraft", "sync_pipe_moving"));
    /**
     * Writes the position first and then the boolean, and reads them back in the same order into
     * the record constructor.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SyncPipeMovingPayload> STREAM_CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC, SyncPipeMovingPayload::blockPos,
            ByteBufCodecs.BOOL, SyncPipeMovingPayload::moving,
            SyncPipeMovingPayload::new
    );

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void sync(SyncPipeMovingPayload payload, IPayloadContext context) {
        // Defers the lookup and update to the game's main thread, so the block entity is not
        // touched from the network thread.
        context.enqueueWork(() -> {
            ItemPipeBE be = BlockUtils.getBe(ItemPipeBE.class, context.player().level(), payload.blockPos());
            be.setMoving(payload.moving());
        });
    }
}
