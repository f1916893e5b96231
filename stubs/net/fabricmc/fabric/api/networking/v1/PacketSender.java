// Stand-in for Fabric API's PacketSender; nothing is sent here.
package net.fabricmc.fabric.api.networking.v1;

/**
 * This declares no methods, unlike Fabric's PacketSender, which can send packets.
 */
public interface PacketSender {
}
