package com.ibm.p2v.viewer.util.converter;

import com.ibm.p2v.csdml.data.CSDMLObject;
import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.viewer.csdmlbeans.system.System;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.Partition;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.TaggedIO;
import com.ibm.p2v.viewer.log.Logging;
import com.ibm.p2v.viewer.propertydata.Properties;
import com.ibm.p2v.viewer.propertydata.Property;
import com.ibm.p2v.viewer.table.Table;
import com.ibm.p2v.viewer.table.TableRow;
import com.ibm.p2v.viewer.table.metadata.VanillaMetaData;
import com.ibm.p2v.viewer.table.partitions.TaggedIOTableRow;
import com.ibm.p2v.viewer.util.MRI;
import com.ibm.p2v.viewer.util.PartitionUtils;
import com.ibm.p2v.viewer.util.TableStore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpSession;

/**
 * Builds the properties and tables of the summary, systems, partitions summary and partitions
 * sections from the plan, for the HTML pages and the text report alike.
 */
public class SystemConverter {
	public static final String COPYRIGHT = "(C)Copyright IBM Corp. 2007";

	/*
	 * Columns of a table: ID, MRI key of the heading (and of the property), data type (1 is right
	 * aligned) and width in the text report. A row's values come in the same order.
	 */
	private static final Object[][] SYSTEM_COLUMNS = { { "name", "Name", 0, 20 },
			{ "mtm", "MachineTypeModel", 0, 12 }, { "procFeature", "ProcessorFeature", 0, 10 },
			{ "partitions", "PartitionCount", 1, 10 }, { "units", "UnitCount", 1, 6 } };

	/* Wider than 80 columns: the text table is split, repeating the key columns ID and name */
	private static final Object[][] PARTITION_COLUMNS = { { "id", "PartitionID", 1, 9 },
			{ "name", "Name", 0, 16 }, { "os", "OperatingSystem", 0, 16 }, { "processors", "Processors", 1, 10 },
			{ "memory", "MemoryMB", 1, 10 }, { "taggedIO", "TaggedIOCount", 1, 8 },
			{ "virtualEthernet", "VirtualEthernetCount", 1, 10 }, { "products", "ProductCount", 1, 8 } };

	private static final Object[][] TAGGED_IO_COLUMNS = { { TaggedIOTableRow.TAGGED_IO_DEV_COL_ID, "Device", 0, 24 },
			{ "location", "Location", 0, 40 } };

	/**
	 * The plan's name and description, 80 columns wide in the text report.
	 */
	public static Properties convertDescription(DataStore store, String planName) {
		if (Logging.isLoggable(2))
			Logging.entry(SystemConverter.class, "convertDescription", new Object[] { store, planName }, 2);
		Properties props = new Properties();
		props.setTextMaxWidth(80);
		props.addProperty(new Property(MRI.s("Plan"), planName));
		props.addProperty(new Property(MRI.s("Description"), store.getCSDMLDescription()));
		if (Logging.isLoggable(2))
			Logging.exit(SystemConverter.class, "convertDescription", props, 2);
		return props;
	}

	/**
	 * The system named by systemID, or all systems of the plan in plan order when it is null.
	 */
	public static List getSystemList(DataStore store, String systemID) {
		if (Logging.isLoggable(2))
			Logging.entry(SystemConverter.class, "getSystemList", new Object[] { store, systemID }, 2);
		List systems = store.getChildren("System");
		if (systemID != null) {
			systems = new ArrayList();
			systems.add(store.getSystemObject(systemID));
		}
		if (Logging.isLoggable(2))
			Logging.exit(SystemConverter.class, "getSystemList", systems, 2);
		return systems;
	}

	/**
	 * The system's name, machine type-model, processor feature and numbers of partitions and units
	 * as String values, under the header (none when null).
	 */
	public static Properties convertSystemProp(System system, String header) {
		if (Logging.isLoggable(2))
			Logging.entry(SystemConverter.class, "convertSystemProp", new Object[] { system, header }, 2);
		Properties props = properties(SYSTEM_COLUMNS, systemValues(system), header);
		if (Logging.isLoggable(2))
			Logging.exit(SystemConverter.class, "convertSystemProp", props, 2);
		return props;
	}

	/**
	 * Builds the table of the plan's systems, one row each, and stores it in the session's
	 * TableStore under the plan's ID for the group; returns the ID.
	 */
	public static String storeSystemsTable(HttpSession session, DataStore store) {
		if (Logging.isLoggable(2))
			Logging.entry(SystemConverter.class, "storeSystemsTable", new Object[] { session, store }, 2);
		List systems = store.getChildren("System");
		Table table = new Table(metaData("systems", "Systems", SYSTEM_COLUMNS));
		for (Iterator i = systems.iterator(); i.hasNext();) {
			System system = (System) i.next();
			addRow(table, new TableRow(table.getMetaData()), system, SYSTEM_COLUMNS, systemValues(system));
		}
		String tableID = UtilsConverter.TableID(store, "", table.getGroupName());
		TableStore.getInstance(session).addTable(tableID, table);
		if (Logging.isLoggable(2))
			Logging.exit(SystemConverter.class, "storeSystemsTable", tableID, 2);
		return tableID;
	}

	/**
	 * The partition's ID, name, operating system, processors, memory and numbers of tagged I/O,
	 * virtual Ethernet adapters and products as String values, under the header (none when null).
	 */
	public static Properties convertPartitionProp(Partition partition, String header) {
		if (Logging.isLoggable(2))
			Logging.entry(SystemConverter.class, "convertPartitionProp", new Object[] { partition, header }, 2);
		Properties props = properties(PARTITION_COLUMNS, partitionValues(partition), header);
		if (Logging.isLoggable(2))
			Logging.exit(SystemConverter.class, "convertPartitionProp", props, 2);
		return props;
	}

	/**
	 * The partitions of the system (or the one partition) the object is, one row each, the same
	 * values as convertPartitionProp; the partition ID and name are the key columns.
	 */
	public static Table convertPartitionsSummary(CSDMLObject object) {
		if (Logging.isLoggable(2))
			Logging.entry(SystemConverter.class, "convertPartitionsSummary", object, 2);
		VanillaMetaData md = metaData("partitionsSummary", "Partitions", PARTITION_COLUMNS);
		md.addPrimaryKeyColID("id");
		md.addPrimaryKeyColID("name");
		Table table = new Table(md);
		List partitions = PartitionUtils.getPartitionList(object.getDataStore(), object.getID());
		for (Iterator i = partitions.iterator(); i.hasNext();) {
			Partition partition = (Partition) i.next();
			addRow(table, new TableRow(md), partition, PARTITION_COLUMNS, partitionValues(partition));
		}
		if (Logging.isLoggable(2))
			Logging.exit(SystemConverter.class, "convertPartitionsSummary", table, 2);
		return table;
	}

	/**
	 * The tagged I/O of the partition: device and location.
	 */
	public static Table convertTaggedIO(Partition partition) {
		if (Logging.isLoggable(2))
			Logging.entry(SystemConverter.class, "convertTaggedIO", partition, 2);
		VanillaMetaData md = metaData("taggedIO", "TaggedIO", TAGGED_IO_COLUMNS);
		Table table = new Table(md);
		for (Iterator i = partition.getChildren_TaggedIO().iterator(); i.hasNext();) {
			TaggedIO taggedIO = (TaggedIO) i.next();
			addRow(table, new TaggedIOTableRow(md), taggedIO, TAGGED_IO_COLUMNS,
					new String[] { taggedIO.getPropValue_device(), taggedIO.getPropValue_location() });
		}
		if (Logging.isLoggable(2))
			Logging.exit(SystemConverter.class, "convertTaggedIO", table, 2);
		return table;
	}

	/**
	 * Stores the table in the session's TableStore (which sorts it) under the ID of its group for
	 * the plan object; returns the ID.
	 */
	public static String storeTable(HttpSession session, CSDMLObject object, Table table) {
		if (Logging.isLoggable(2))
			Logging.entry(SystemConverter.class, "storeTable", new Object[] { session, object, table }, 2);
		String tableID = UtilsConverter.TableID(object.getDataStore(), object, table.getGroupName());
		TableStore.getInstance(session).addTable(tableID, table);
		if (Logging.isLoggable(2))
			Logging.exit(SystemConverter.class, "storeTable", tableID, 2);
		return tableID;
	}

	/* The values of a system's row and properties, in the order of SYSTEM_COLUMNS */
	private static String[] systemValues(System system) {
		return new String[] { system.getPropValue_name(),
				system.getPropValue_machine_type() + "-" + system.getPropValue_model(),
				system.getPropValue_processor_feature(), String.valueOf(system.getChildren_Partition().size()),
				String.valueOf(system.getChildren_Unit().size()) };
	}

	/* The values of a partition's row and properties, in the order of PARTITION_COLUMNS */
	private static String[] partitionValues(Partition partition) {
		return new String[] { partition.getPropValue_id(), partition.getPropValue_name(),
				partition.getPropValue_os(), partition.getPropValue_processors(), partition.getPropValue_memory(),
				String.valueOf(partition.getChildren_TaggedIO().size()),
				String.valueOf(partition.getChildren_VirtualEthernet().size()),
				String.valueOf(partition.getChildren_Product().size()) };
	}

	/* Table description of the group with the title's and the columns' MRI keys */
	private static VanillaMetaData metaData(String group, String titleKey, Object[][] columns) {
		VanillaMetaData md = new VanillaMetaData(group, MRI.s(titleKey));
		for (int i = 0; i < columns.length; ++i)
			md.addColumnHeader((String) columns[i][0], MRI.s((String) columns[i][1]),
					((Integer) columns[i][2]).intValue(), true, ((Integer) columns[i][3]).intValue());
		return md;
	}

	/* One property per column, named by the column's heading */
	private static Properties properties(Object[][] columns, String[] values, String header) {
		Properties props = new Properties();
		props.setHeader(header);
		for (int i = 0; i < columns.length; ++i)
			props.addProperty(new Property(MRI.s((String) columns[i][1]), values[i]));
		return props;
	}

	/*
	 * Fill the row with the values (sorted naturally, so 10 comes after 9), add the object's
	 * comments to it and add it to the table.
	 */
	private static void addRow(Table table, TableRow row, CSDMLObject object, Object[][] columns, String[] values) {
		String[] columnIDs = new String[columns.length];
		Object[] cells = new Object[columns.length];
		for (int i = 0; i < columns.length; ++i) {
			columnIDs[i] = (String) columns[i][0];
			cells[i] = UtilsConverter.SortableSlot(values[i]);
		}
		HardwareConverter.addRow(table, row, object, columnIDs, cells);
	}
}
