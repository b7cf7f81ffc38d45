/*
 * TCP packet record carrying a count taken from flagPattern's third group and an optional short
 * flag. FlowSummary adds the count to sent or received bytes and reports the flag as the first or
 * last flag.
 */
package com.daltevex.data.table;

final class TcpFlow extends AbstractFlow {
    private int bytes;
    /**
     * Package-visible so FlowSummary reads it directly; null when parsing rejected the flag token.
     */
    String flag;
    
    private TcpFlow(FlowTableModel flowTableModel, String srcAddr, String dstAddr, Number startTime, int bytes, String flag) {
        super(flowTableModel, srcAddr, dstAddr, startTime, (byte) 0);
        this.bytes = bytes;
        this.flag = flag;
    }
    
    public final int getBytes() {
        return this.bytes;
    }
    
    @Override
    public final String getProtocol() {
        return "tcp";
    }
    
    TcpFlow(FlowTableModel flowTableModel, String srcAddr, String dstAddr, Number startTime, int bytes, String flag, byte marker) {
        this(flowTableModel, srcAddr, dstAddr, startTime, bytes, flag);
    }
}
