/*
 * UDP packet record holding the size token from its line. FlowSummary adds that size to sent or
 * received bytes, depending on whether the record's source matches the conversation's first
 * source.
 */
package com.daltevex.data.table;

final class UdpFlow extends AbstractFlow {
    private int bytes;
    
    private UdpFlow(FlowTableModel flowTableModel, String srcAddr, String dstAddr, Number startTime, int bytes) {
        super(flowTableModel, srcAddr, dstAddr, startTime, (byte) 0);
        this.bytes = bytes;
    }
    
    public final int getBytes() {
        return this.bytes;
    }
    
    @Override
    public final String getProtocol() {
        return "udp";
    }
    
    UdpFlow(FlowTableModel flowTableModel, String srcAddr, String dstAddr, Number startTime, int bytes, byte marker) {
        this(flowTableModel, srcAddr, dstAddr, startTime, bytes);
    }
}
