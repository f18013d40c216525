package com.ibm.p2v.viewer.util.converter;

import com.ibm.p2v.csdml.data.CSDMLObject;
import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Card;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Drive;
import com.ibm.p2v.viewer.csdmlbeans.hardware.EthernetPort;
import com.ibm.p2v.viewer.csdmlbeans.hardware.HEAPort;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Unit;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.Partition;
import com.ibm.p2v.viewer.log.Logging;
import com.ibm.p2v.viewer.propertydata.Properties;
import com.ibm.p2v.viewer.propertydata.Property;
import com.ibm.p2v.viewer.table.Table;
import com.ibm.p2v.viewer.table.TableRow;
import com.ibm.p2v.viewer.table.TableSortSpec;
import com.ibm.p2v.viewer.table.hardware.DriveMetaData;
import com.ibm.p2v.viewer.table.hardware.HardwareRow;
import com.ibm.p2v.viewer.table.hardware.HardwareTable;
import com.ibm.p2v.viewer.table.hardware.PCIMetaData;
import com.ibm.p2v.viewer.table.metadata.VanillaMetaData;
import com.ibm.p2v.viewer.util.HardwareUtils;
import com.ibm.p2v.viewer.util.MRI;

import java.util.Iterator;
import java.util.List;

/**
 * Builds the tables and properties of a hardware unit from the plan.
 */
public class HardwareConverter {
	public static final String COPYRIGHT = "(C)Copyright IBM Corp. 2007";

	/** PCI table cells, in the order convertPCI gives their values */
	private static final String[] PCI_COLUMNS = { PCIMetaData.BACKPLANE, PCIMetaData.SLOT, PCIMetaData.BUS,
			PCIMetaData.DEVICE_FEATURE, PCIMetaData.DEVICE_DESCRIPTION, PCIMetaData.DEVICE_SERIAL_NUM,
			PCIMetaData.ORDER_STATUS, PCIMetaData.USED_BY_PART_PROF };

	/** Drive table cells, in the order convertDrive gives their values */
	private static final String[] DRIVE_COLUMNS = { DriveMetaData.BACKPLANE, DriveMetaData.SLOT, DriveMetaData.BUS,
			DriveMetaData.DEVICE_FEATURE, DriveMetaData.DEVICE_DESCRIPTION, DriveMetaData.DEVICE_SERIAL_NUM,
			DriveMetaData.DISK_CONTROLLER, DriveMetaData.ORDER_STATUS, DriveMetaData.USED_BY_PART_PROF };

	/** Column IDs of the Ethernet port and HEA tables */
	private static final String NAME = "name";
	private static final String LOCATION = "location";
	private static final String SPEED = "speed";
	private static final String GROUP = "group";
	private static final String PORT = "port";
	private static final String USED_BY = "usedby";

	private static final String[] ETHER_COLUMNS = { NAME, LOCATION, SPEED, USED_BY };
	private static final String[] HEA_COLUMNS = { GROUP, PORT, SPEED, USED_BY };

	/** Storage table columns: IDs are the MRI keys of their names */
	private static final String[] STORAGE_COLUMNS = { "Unit", "Backplane", "Slot", "DeviceFeature", "DeviceDesc",
			"UsedByPartProf" };
	private static final int[] STORAGE_LENS = { 17, 9, 4, 7, 17, 18 };

	/**
	 * The PCI cards of the unit, one row each, in the order of the unit's template.
	 */
	public static HardwareTable convertPCI(Unit unit) {
		if (Logging.isLoggable(2))
			Logging.entry(HardwareConverter.class, "convertPCI", unit, 2);
		PCIMetaData md = new PCIMetaData(unit, "hdwPCI", MRI.s("PCIAdapters"));
		HardwareTable table = new HardwareTable(md);
		DataStore store = unit.getDataStore();
		for (Iterator i = unit.getChildren_Card().iterator(); i.hasNext();) {
			Card card = (Card) i.next();
			// The bus sorts naturally, as slots do
			addRow(table, new HardwareRow(md), card, PCI_COLUMNS, new Object[] { card.getPropValue_backplane(),
					UtilsConverter.SortableSlot(card.getPropValue_slot()),
					UtilsConverter.SortableSlot(card.getPropValue_bus()), card.getPropValue_featureCode(),
					card.getPropValue_description(), card.getPropValue_serialNumber(),
					card.getPropValue_orderStatus(), partitionName(store, card.getPropValue_partitionRef()) });
		}
		if (Logging.isLoggable(2))
			Logging.exit(HardwareConverter.class, "convertPCI", table, 2);
		return table;
	}

	/**
	 * The drives of the unit, one row each, in the order of the unit's template.
	 */
	public static HardwareTable convertDrive(Unit unit) {
		if (Logging.isLoggable(2))
			Logging.entry(HardwareConverter.class, "convertDrive", unit, 2);
		DriveMetaData md = new DriveMetaData(unit, "hdwDrive", MRI.s("Drives"));
		HardwareTable table = new HardwareTable(md);
		DataStore store = unit.getDataStore();
		for (Iterator i = unit.getChildren_Drive().iterator(); i.hasNext();) {
			Drive drive = (Drive) i.next();
			addRow(table, new HardwareRow(md), drive, DRIVE_COLUMNS, new Object[] { drive.getPropValue_backplane(),
					UtilsConverter.SortableSlot(drive.getPropValue_slot()),
					UtilsConverter.SortableSlot(drive.getPropValue_bus()), drive.getPropValue_featureCode(),
					drive.getPropValue_description(), drive.getPropValue_serialNumber(),
					drive.getPropValue_controller(), drive.getPropValue_orderStatus(),
					partitionName(store, drive.getPropValue_partitionRef()) });
		}
		if (Logging.isLoggable(2))
			Logging.exit(HardwareConverter.class, "convertDrive", table, 2);
		return table;
	}

	/**
	 * The integrated Ethernet ports of the unit: name, location, speed and the partition using it.
	 */
	public static Table convertEtherPort(DataStore store, Unit unit) {
		if (Logging.isLoggable(2))
			Logging.entry(HardwareConverter.class, "convertEtherPort", new Object[] { store, unit }, 2);
		VanillaMetaData md = new VanillaMetaData("etherPort", MRI.s("EthernetPorts"));
		md.addColumnHeader(NAME, MRI.s("Name"), 0, true, 8);
		md.addColumnHeader(LOCATION, MRI.s("Location"), 0, true, 28);
		md.addColumnHeader(SPEED, MRI.s("Speed"), 0, true, 12);
		md.addColumnHeader(USED_BY, MRI.s("UsedByPartProf"), 0, true, 20);
		Table table = new Table(md);
		for (Iterator i = unit.getChildren_EthernetPort().iterator(); i.hasNext();) {
			EthernetPort port = (EthernetPort) i.next();
			addRow(table, new TableRow(md), port, ETHER_COLUMNS, new Object[] { port.getPropValue_name(),
					port.getPropValue_location(), port.getPropValue_speed(),
					partitionName(store, port.getPropValue_partitionRef()) });
		}
		if (Logging.isLoggable(2))
			Logging.exit(HardwareConverter.class, "convertEtherPort", table, 2);
		return table;
	}

	/**
	 * The Host Ethernet Adapter ports of the unit: group, port, speed and the partition using it.
	 */
	public static Table convertHEA(DataStore store, Unit unit) {
		if (Logging.isLoggable(2))
			Logging.entry(HardwareConverter.class, "convertHEA", new Object[] { store, unit }, 2);
		VanillaMetaData md = new VanillaMetaData("hea", MRI.s("HEAPorts"));
		md.addColumnHeader(GROUP, MRI.s("HEAGroup"), 1, true, 6);
		md.addColumnHeader(PORT, MRI.s("HEAPort"), 1, true, 6);
		md.addColumnHeader(SPEED, MRI.s("Speed"), 0, true, 12);
		md.addColumnHeader(USED_BY, MRI.s("UsedByPartProf"), 0, true, 20);
		Table table = new Table(md);
		for (Iterator i = unit.getChildren_HEAPort().iterator(); i.hasNext();) {
			HEAPort port = (HEAPort) i.next();
			addRow(table, new TableRow(md), port, HEA_COLUMNS, new Object[] { port.getPropValue_group(),
					port.getPropValue_port(), port.getPropValue_speed(),
					partitionName(store, port.getPropValue_partitionRef()) });
		}
		if (Logging.isLoggable(2))
			Logging.exit(HardwareConverter.class, "convertHEA", table, 2);
		return table;
	}

	/**
	 * The drives of all units of the system (or of the one unit) id, with the partition using
	 * each: unit, backplane, slot, feature, description, partition; ordered by unit, backplane, slot.
	 */
	public static Table convertStorage(DataStore store, String id) {
		if (Logging.isLoggable(2))
			Logging.entry(HardwareConverter.class, "convertStorage", new Object[] { store, id }, 2);
		Table table = newTable("storage", "DriveUse", STORAGE_COLUMNS, STORAGE_LENS, 3);
		for (Iterator u = HardwareUtils.getUnitList(store, id).iterator(); u.hasNext();) {
			Unit unit = (Unit) u.next();
			for (Iterator i = unit.getChildren_Drive().iterator(); i.hasNext();) {
				Drive drive = (Drive) i.next();
				addRow(table, drive, STORAGE_COLUMNS, new Object[] {
						unit.getPropValue_name(), drive.getPropValue_backplane(),
						UtilsConverter.SortableSlot(drive.getPropValue_slot()), drive.getPropValue_featureCode(),
						drive.getPropValue_description(), partitionName(store, drive.getPropValue_partitionRef()) });
			}
		}
		if (Logging.isLoggable(2))
			Logging.exit(HardwareConverter.class, "convertStorage", table, 2);
		return table;
	}

	/**
	 * The heading of a unit's part of the report: its kind and name, e.g. "System unit: U787A.001.AAAAAAA".
	 */
	public static String unitTitle(Unit unit) {
		return unitKind(unit) + ": " + (unit.getPropValue_name() == null ? "" : unit.getPropValue_name());
	}

	/**
	 * The unit's name, kind, machine type-model and feature codes, those it has, as String values.
	 */
	public static Properties convertUnitProp(Unit unit, String header) {
		if (Logging.isLoggable(2))
			Logging.entry(HardwareConverter.class, "convertUnitProp", new Object[] { unit, header }, 2);
		Properties props = new Properties();
		props.setHeader(header);
		if (unit.getPropValue_name() != null)
			props.addProperty(new Property(MRI.s("Name"), unit.getPropValue_name()));
		props.addProperty(new Property(MRI.s("Type"), unitKind(unit)));
		if (unit.getPropValue_machine_type() != null)
			props.addProperty(new Property(MRI.s("MachineTypeModel"),
					unit.getPropValue_machine_type() + "-" + unit.getPropValue_model()));
		List featureCodes = unit.getPropValues_featureCode();
		if (featureCodes != null && featureCodes.size() > 0) {
			StringBuffer codes = new StringBuffer();
			for (int i = 0; i < featureCodes.size(); ++i)
				codes.append(i > 0 ? ", " : "").append(featureCodes.get(i));
			props.addProperty(new Property(MRI.s("FeatureCodes"), codes.toString()));
		}
		if (Logging.isLoggable(2))
			Logging.exit(HardwareConverter.class, "convertUnitProp", props, 2);
		return props;
	}

	/**
	 * A table of the group, titled by the MRI key title, with sortable columns whose IDs are the
	 * MRI keys of their names, lens wide in the text report; until the user sorts it, the rows
	 * are ordered by the first sortCols columns.
	 */
	static Table newTable(String group, String title, String[] columns, int[] lens, int sortCols) {
		VanillaMetaData md = new VanillaMetaData(group, MRI.s(title));
		for (int i = 0; i < columns.length; ++i)
			md.addColumnHeader(columns[i], MRI.s(columns[i]), 0, true, lens[i]);
		TableSortSpec order = new TableSortSpec(group);
		for (int i = sortCols - 1; i >= 0; --i)
			order.addColumn(columns[i], true);
		md.setDefaultComparator(order);
		return new Table(md);
	}

	/**
	 * Add a plain row of the object to the table, as below.
	 */
	static void addRow(Table table, CSDMLObject object, String[] columns, Object[] values) {
		addRow(table, new TableRow(table.getMetaData()), object, columns, values);
	}

	/**
	 * Fill the row with the values of the columns, add the object's comments to it
	 * and add it to the table.
	 */
	static void addRow(Table table, TableRow row, CSDMLObject object, String[] columns, Object[] values) {
		for (int i = 0; i < columns.length; ++i)
			row.setColumnData(columns[i], values[i]);
		List comments = UtilsConverter.getComments(object);
		for (int i = 0; comments != null && i < comments.size(); ++i)
			row.addComment((String) comments.get(i));
		table.addRow(row);
	}

	/** "System unit" or "Expansion unit" */
	private static String unitKind(Unit unit) {
		return "Device:Unit:SystemUnit".equals(unit.getType()) ? MRI.s("SystemUnit") : MRI.s("ExpansionUnit");
	}

	/**
	 * The name of the partition the ID names, or null when there is no ID.
	 */
	private static String partitionName(DataStore store, String partitionID) {
		return partitionID == null ? null : ((Partition) store.getSystemObject(partitionID)).getPropValue_name();
	}
}
