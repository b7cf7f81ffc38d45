package com.daltevex.data.table;

final class IcmpFlow extends AbstractFlow
{
	private IcmpFlow( FlowTableModel flowTableModel, String srcAddr, String dstAddr, Number startTime )
	{
		// The source gets ".0" appended ("0" when it already ends with a dot), and so does the
		// destination, so the endpoint pattern can find a trailing port-like number.
		super( flowTableModel, srcAddr + ( srcAddr.endsWith( "." ) ? "0" : ".0" ), dstAddr + ".0", startTime, ( byte ) 0 );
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
