package com.daltevex.data.table;

final class IcmpFlow extends AbstractFlow
{
	private IcmpFlow( FlowTableModel flowTableModel, String srcAddr, String dstAddr, Number startTime )
	{
		// The source gets "0" appended and the destination gets ".0" appended, so the endpoint
		// pattern can find a trailing port-like number.
		super( flowTableModel, srcAddr + "0", dstAddr + ".0", startTime, ( byte ) 0 );
	}

	@Override
	public final String getProtocol()
	{
		return "icmp";
	}

	IcmpFlow( FlowTableModel flowTableModel, String srcAddr, String dstAddr, Number startTime, byte marker )
	{
		this( flowTableModel, srcAddr, dstAddr, startTime );
	}
}
