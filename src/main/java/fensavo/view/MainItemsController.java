/*
 * Turns a four-profile wireless settings form built from FXML into XML configuration files, and
 * keeps each profile's visible fields in line with its security mode. handleExportAction picks the
 * default or bulk path from profile 1's mode and its shared-credentials box. onSave then runs
 * Validate, which checks the form and copies widget values into the public per-profile String
 * fields that the XML builders read. The default path writes one file to a location the user
 * picks. The bulk path reads a MAC,username,password CSV and writes one file per row into a
 * directory, putting that row's credentials into every profile. Both paths pass the XML through
 * SecurityUtil.encrypt before writing, so the builders depend on Validate having run earlier in
 * the same save.
 */
package fensavo.view;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.fxml.FXML;
import javafx.scene.control.Accordion;
import javafx.scene.control.Alert;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.PasswordField;
import javafx.scene.control.TextField;
import javafx.scene.control.TitledPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;
import javafx.stage.DirectoryChooser;
import javafx.stage.FileChooser;
import javafx.stage.Stage;

import fensavo.Phrases;

public class MainItemsController {
	/**
	 * Holds the four profile panes; initialize expands profile 1's pane at start.
	 */
	@FXML
	Accordion accordionPane;

	@FXML
	public TitledPane titledPane1;

	@FXML
	private TitledPane titledPane2;

	@FXML
	private TitledPane titledPane3;

	@FXML
	private TitledPane titledPane4;

	/**
	 * Grid for profile 1. Rows 6 to 11 hold the optional credential widgets, and the layout
	 * methods collapse or reopen those rows by index, so the grid must define at least 12 row
	 * constraints or get(11) throws.
	 */
	@FXML
	private GridPane pane1;

	@FXML
	private GridPane pane2;

	@FXML
	private GridPane pane3;

	@FXML
	private GridPane pane4;

	/**
	 * Optional display name. Validate substitutes "Profile N" when it is empty and rejects more
	 * than 32 characters.
	 */
	@FXML
	public TextField profileNameField1;

	@FXML
	public TextField profileNameField2;

	@FXML
	public TextField profileNameField3;

	@FXML
	public TextField profileNameField4;

	/**
	 * Read directly by the XML builders rather than copied by Validate: only the value "Enabled"
	 * gives <enable> yes, and any other value gives no.
	 */
	@FXML
	public ComboBox<String> enableBox1;

	@FXML
	public ComboBox<String> enableBox2;

	@FXML
	public ComboBox<String> enableBox3;

	@FXML
	public ComboBox<String> enableBox4;

	/**
	 * The selected value ("Allowed", "Disallowed" or "Restricted") is copied by Validate and
	 * written unchanged into the <locked> element.
	 */
	@FXML
	public ComboBox<String> userModifiableBox1;

	@FXML
	public ComboBox<String> userModifiableBox2;

	@FXML
	public ComboBox<String> userModifiableBox3;

	@FXML
	public ComboBox<String> userModifiableBox4;

	/**
	 * Profile 1's SSID is required. For profiles 2 to 4, an empty SSID leaves that profile out of
	 * the export and skips its mode-specific checks.
	 */
	@FXML
	public TextField ssidfield1;

	@FXML
	public TextField ssidfield2;

	@FXML
	public TextField ssidfield3;

	@FXML
	public TextField ssidfield4;

	/**
	 * Profile 1's mode also decides the export path in handleExportAction. It also decides whether
	 * the user ID and password fields of all four profiles are enabled.
	 */
	@FXML
	public ComboBox<String> securityModeBox1;

	@FXML
	public ComboBox<String> securityModeBox2;

	@FXML
	public ComboBox<String> securityModeBox3;

	@FXML
	public ComboBox<String> securityModeBox4;

	/**
	 * The selected value is written as it is into <band>, for example "2.4 GHz".
	 */
	@FXML
	public ComboBox<String> bandBox1;

	@FXML
	public ComboBox<String> bandBox2;

	@FXML
	public ComboBox<String> bandBox3;

	@FXML
	public ComboBox<String> bandBox4;

	/**
	 * Only profile 1's box is ever read. When it is ticked and profile 1 uses EAP-FAST or PEAP,
	 * export takes the default path with the typed credentials instead of the CSV bulk path.
	 */
	@FXML
	public CheckBox sharedCredentialsBox1;

	@FXML
	public CheckBox sharedCredentialsBox2;

	@FXML
	public CheckBox sharedCredentialsBox3;

	@FXML
	public CheckBox sharedCredentialsBox4;

	@FXML
	public Label userNameLabel1;

	@FXML
	public Label userNameLabel2;

	@FXML
	public Label userNameLabel3;

	@FXML
	public Label userNameLabel4;

	@FXML
	public TextField userNameField1;

	@FXML
	public TextField userNameField2;

	@FXML
	public TextField userNameField3;

	@FXML
	public TextField userNameField4;

	@FXML
	public Label passwordLabel1;

	@FXML
	public Label passwordLabel2;

	@FXML
	public Label passwordLabel3;

	@FXML
	public Label passwordLabel4;

	@FXML
	public PasswordField passwordField1;

	@FXML
	public PasswordField passwordField2;

	@FXML
	public PasswordField passwordField3;

	@FXML
	public PasswordField passwordField4;

	@FXML
	public Label userCertLabel1;

	@FXML
	public Label userCertLabel2;

	@FXML
	public Label userCertLabel3;

	@FXML
	public Label userCertLabel4;

	/**
	 * Used for EAP-TLS only. A value containing "User" yields USER_INSTALLED_CERT in the XML, and
	 * any other value yields MIC_CERT.
	 */
	@FXML
	public ComboBox<String> userCertBox1;

	@FXML
	public ComboBox<String> userCertBox2;

	@FXML
	public ComboBox<String> userCertBox3;

	@FXML
	public ComboBox<String> userCertBox4;

	@FXML
	public Label passphraseLabel1;

	@FXML
	public Label passphraseLabel2;

	@FXML
	public Label passphraseLabel3;

	@FXML
	public Label passphraseLabel4;

	/**
	 * PSK passphrase. Validate accepts 8 to 64 characters and requires hex digits when the length
	 * is exactly 64.
	 */
	@FXML
	public PasswordField passphraseField1;

	@FXML
	public PasswordField passphraseField2;

	@FXML
	public PasswordField passphraseField3;

	@FXML
	public PasswordField passphraseField4;

	@FXML
	public Label wepKeyLabel1;

	@FXML
	public Label wepKeyLabel2;

	@FXML
	public Label wepKeyLabel3;

	@FXML
	public Label wepKeyLabel4;

	/**
	 * WEP key. Validate accepts 5 or 13 characters of any kind, or 10 or 26 hex digits.
	 */
	@FXML
	public PasswordField wepField1;

	@FXML
	public PasswordField wepField2;

	@FXML
	public PasswordField wepField3;

	@FXML
	public PasswordField wepField4;

	/**
	 * Snapshot of profile 1, taken by Validate. The XML builders read these strings rather than
	 * the widgets, so they are null until a save has passed validation. A field belonging to a
	 * mode that is not selected keeps whatever an earlier save stored in it.
	 */
	public String ssid1;
	public String profileName1;
	public String securityMode1;
	public String username1;
	public String password1;
	public String passphrase1;
	public String wepKey1;
	public String userModifiable1;
	public String band1;
	public String userCertType1;

	/**
	 * Profile 2 snapshot. securityMode2 and the credential strings are assigned only when ssid2 is
	 * non-empty, which is also the only case in which the builders and validateBulkConfig read
	 * them.
	 */
	public String ssid2;
	public String profileName2;
	public String securityMode2;
	public String username2;
	public String password2;
	public String passphrase2;
	public String wepKey2;
	public String userModifiable2;
	public String band2;
	public String userCertType2;

	/**
	 * Profile 3 snapshot, filled by Validate under the same rules as profile 2.
	 */
	public String ssid3;
	public String profileName3;
	public String securityMode3;
	public String username3;
	public String password3;
	public String passphrase3;
	public String wepKey3;
	public String userModifiable3;
	public String band3;
	public String userCertType3;

	/**
	 * Profile 4 snapshot, filled by Validate under the same rules as profile 2.
	 */
	public String ssid4;
	public String profileName4;
	public String securityMode4;
	public String username4;
	public String password4;
	public String passphrase4;
	public String wepKey4;
	public String userModifiable4;
	public String band4;
	public String userCertType4;

	/**
	 * Each combo box gets its own list instance, so changing one list's items affects only the box
	 * that uses it.
	 */
	ObservableList<String> enableBoxList1 = FXCollections.observableArrayList("Enabled", "Disabled");

	ObservableList<String> enableBoxList2 = FXCollections.observableArrayList("Enabled", "Disabled");

	ObservableList<String> enableBoxList3 = FXCollections.observableArrayList("Enabled", "Disabled");

	ObservableList<String> enableBoxList4 = FXCollections.observableArrayList("Enabled", "Disabled");

	ObservableList<String> userModifiableList1 = FXCollections.observableArrayList("Allowed", "Disallowed",
			"Restricted");
	ObservableList<String> userModifiableList2 = FXCollections.observableArrayList("Allowed", "Disallowed",
			"Restricted");
	ObservableList<String> userModifiableList3 = FXCollections.observableArrayList("Allowed", "Disallowed",
			"Restricted");
	ObservableList<String> userModifiableList4 = FXCollections.observableArrayList("Allowed", "Disallowed",
			"Restricted");

	ObservableList<String> securityModeList1 = FXCollections.observableArrayList("None", "WEP", "PSK", "EAP-FAST",
			"EAP-TLS", "PEAP-GTC", "PEAP-MSCHAPV2");
	ObservableList<String> securityModeList2 = FXCollections.observableArrayList("None", "WEP", "PSK", "EAP-FAST",
			"EAP-TLS", "PEAP-GTC", "PEAP-MSCHAPV2");
	ObservableList<String> securityModeList3 = FXCollections.observableArrayList("None", "WEP", "PSK", "EAP-FAST",
			"EAP-TLS", "PEAP-GTC", "PEAP-MSCHAPV2");
	ObservableList<String> securityModeList4 = FXCollections.observableArrayList("None", "WEP", "PSK", "EAP-FAST",
			"EAP-TLS", "PEAP-GTC", "PEAP-MSCHAPV2");

	ObservableList<String> bandList1 = FXCollections.observableArrayList("Auto", "2.4 GHz", "5 GHz");
	ObservableList<String> bandList2 = FXCollections.observableArrayList("Auto", "2.4 GHz", "5 GHz");
	ObservableList<String> bandList3 = FXCollections.observableArrayList("Auto", "2.4 GHz", "5 GHz");
	ObservableList<String> bandList4 = FXCollections.observableArrayList("Auto", "2.4 GHz", "5 GHz");

	ObservableList<String> userCertList1 = FXCollections.observableArrayList("Manufacturing installed",
			"User installed");
	ObservableList<String> userCertList2 = FXCollections.observableArrayList("Manufacturing installed",
			"User installed");
	ObservableList<String> userCertList3 = FXCollections.observableArrayList("Manufacturing installed",
			"User installed");
	ObservableList<String> userCertList4 = FXCollections.observableArrayList("Manufacturing installed",
			"User installed");

	/**
	 * Set by handleExportAction just before it calls onSave, which reads it. True selects
	 * exportDefaultConfig and false selects exportBulkConfig.
	 */
	private boolean defaultExport;
	/**
	 * Output directory for bulk files. exportBulkConfig sets it before any saveBulkConfig call,
	 * and saveBulkConfig builds each file path and its containment check from it.
	 */
	private String bulkExportFileDirName;

	@FXML
	void handleComboBoxAction() {
	}

	/**
	 * Collapses every optional credential widget of the profile given by index (1 to 4), together
	 * with grid rows 6 to 11 that hold them; rows 0 to 5 are left as they are. Any other index
	 * does nothing. setManaged(false) takes the nodes out of layout so they give up their space.
	 * Every mode handler calls this first and then reopens only the rows its mode needs, so no
	 * rows from a previous mode stay open.
	 */
	private void setProfileNoneLayout(int index) {
		switch (index) {
		case 1:
			sharedCredentialsBox1.setVisible(false);
			sharedCredentialsBox1.setManaged(false);
			userNameLabel1.setVisible(false);
			userNameLabel1.setManaged(false);
			userNameField1.setVisible(false);
			userNameField1.setManaged(false);
			passwordLabel1.setVisible(false);
			passwordLabel1.setManaged(false);
			passwordField1.setVisible(false);
			passwordField1.setManaged(false);
			passphraseLabel1.setVisible(false);
			passphraseLabel1.setManaged(false);
			passphraseField1.setVisible(false);
			passphraseField1.setManaged(false);
			wepKeyLabel1.setVisible(false);
			wepKeyLabel1.setManaged(false);
			wepField1.setVisible(false);
			wepField1.setManaged(false);
			userCertLabel1.setVisible(false);
			userCertLabel1.setManaged(false);
			userCertBox1.setVisible(false);
			userCertBox1.setManaged(false);

			// All three heights are pinned to 0 so the row cannot be sized back up while its
			// widgets are hidden; the show branches of the mode handlers restore 10, 30 and 40.
			pane1.getRowConstraints().get(6).setMinHeight(0);// row 6 is for sharedCredentialsBox1 parameter
			pane1.getRowConstraints().get(6).setPrefHeight(0);
			pane1.getRowConstraints().get(6).setMaxHeight(0);

			pane1.getRowConstraints().get(7).setMinHeight(0);// row 7 is for userNameField1 parameter
			pane1.getRowConstraints().get(7).setPrefHeight(0);
			pane1.getRowConstraints().get(7).setMaxHeight(0);

			pane1.getRowConstraints().get(8).setMinHeight(0);// row 8 is for passwordField1 parameter
			pane1.getRowConstraints().get(8).setPrefHeight(0);
			pane1.getRowConstraints().get(8).setMaxHeight(0);

			pane1.getRowConstraints().get(9).setMinHeight(0);// row 9 is for userCertBox1 parameter
			pane1.getRowConstraints().get(9).setPrefHeight(0);
			pane1.getRowConstraints().get(9).setMaxHeight(0);

			pane1.getRowConstraints().get(10).setMinHeight(0);// row 10 is for passphraseField1 parameter
			pane1.getRowConstraints().get(10).setPrefHeight(0);
			pane1.getRowConstraints().get(10).setMaxHeight(0);

			pane1.getRowConstraints().get(11).setMinHeight(0);// row 11 is for wepField1 parameter
			pane1.getRowConstraints().get(11).setPrefHeight(0);
			pane1.getRowConstraints().get(11).setMaxHeight(0);
			break;

		// Same steps as case 1, applied to profile 2's widgets and pane2.
		case 2:
			sharedCredentialsBox2.setVisible(false);
			sharedCredentialsBox2.setManaged(false);
			userNameLabel2.setVisible(false);
			userNameLabel2.setManaged(false);
			userNameField2.setVisible(false);
			userNameField2.setManaged(false);
			passwordLabel2.setVisible(false);
			passwordLabel2.setManaged(false);
			passwordField2.setVisible(false);
			passwordField2.setManaged(false);
			passphraseLabel2.setVisible(false);
			passphraseLabel2.setManaged(false);
			passphraseField2.setVisible(false);
			passphraseField2.setManaged(false);
			wepKeyLabel2.setVisible(false);
			wepKeyLabel2.setManaged(false);
			wepField2.setVisible(false);
			wepField2.setManaged(false);
			userCertLabel2.setVisible(false);
			userCertLabel2.setManaged(false);
			userCertBox2.setVisible(false);
			userCertBox2.setManaged(false);

			pane2.getRowConstraints().get(6).setMinHeight(0);// row 6 is for sharedCredentialsBox2 parameter
			pane2.getRowConstraints().get(6).setPrefHeight(0);
			pane2.getRowConstraints().get(6).setMaxHeight(0);

			pane2.getRowConstraints().get(7).setMinHeight(0);// row 7 is for userNameField2 parameter
			pane2.getRowConstraints().get(7).setPrefHeight(0);
			pane2.getRowConstraints().get(7).setMaxHeight(0);

			pane2.getRowConstraints().get(8).setMinHeight(0);// row 8 is for passwordField2 parameter
			pane2.getRowConstraints().get(8).setPrefHeight(0);
			pane2.getRowConstraints().get(8).setMaxHeight(0);

			pane2.getRowConstraints().get(9).setMinHeight(0);// row 9 is for userCertBox2 parameter
			pane2.getRowConstraints().get(9).setPrefHeight(0);
			pane2.getRowConstraints().get(9).setMaxHeight(0);

			pane2.getRowConstraints().get(10).setMinHeight(0);// row 10 is for passphraseField2 parameter
			pane2.getRowConstraints().get(10).setPrefHeight(0);
			pane2.getRowConstraints().get(10).setMaxHeight(0);

			pane2.getRowConstraints().get(11).setMinHeight(0);// row 11 is for wepField2 parameter
			pane2.getRowConstraints().get(11).setPrefHeight(0);
			pane2.getRowConstraints().get(11).setMaxHeight(0);
			break;

		// Same steps as case 1, applied to profile 3's widgets and pane3.
		case 3:
			sharedCredentialsBox3.setVisible(false);
			sharedCredentialsBox3.setManaged(false);
			userNameLabel3.setVisible(false);
			userNameLabel3.setManaged(false);
			userNameField3.setVisible(false);
			userNameField3.setManaged(false);
			passwordLabel3.setVisible(false);
			passwordLabel3.setManaged(false);
			passwordField3.setVisible(false);
			passwordField3.setManaged(false);
			passphraseLabel3.setVisible(false);
			passphraseLabel3.setManaged(false);
			passphraseField3.setVisible(false);
			passphraseField3.setManaged(false);
			wepKeyLabel3.setVisible(false);
			wepKeyLabel3.setManaged(false);
			wepField3.setVisible(false);
			wepField3.setManaged(false);
			userCertLabel3.setVisible(false);
			userCertLabel3.setManaged(false);
			userCertBox3.setVisible(false);
			userCertBox3.setManaged(false);

			pane3.getRowConstraints().get(6).setMinHeight(0);// row 6 is for sharedCredentialsBox3 parameter
			pane3.getRowConstraints().get(6).setPrefHeight(0);
			pane3.getRowConstraints().get(6).setMaxHeight(0);

			pane3.getRowConstraints().get(7).setMinHeight(0);// row 7 is for userNameField3 parameter
			pane3.getRowConstraints().get(7).setPrefHeight(0);
			pane3.getRowConstraints().get(7).setMaxHeight(0);

			pane3.getRowConstraints().get(8).setMinHeight(0);// row 8 is for passwordField3 parameter
			pane3.getRowConstraints().get(8).setPrefHeight(0);
			pane3.getRowConstraints().get(8).setMaxHeight(0);

			pane3.getRowConstraints().get(9).setMinHeight(0);// row 9 is for userCertBox3 parameter
			pane3.getRowConstraints().get(9).setPrefHeight(0);
			pane3.getRowConstraints().get(9).setMaxHeight(0);

			pane3.getRowConstraints().get(10).setMinHeight(0);// row 10 is for passphraseField3 parameter
			pane3.getRowConstraints().get(10).setPrefHeight(0);
			pane3.getRowConstraints().get(10).setMaxHeight(0);

			pane3.getRowConstraints().get(11).setMinHeight(0);// row 11 is for wepField3 parameter
			pane3.getRowConstraints().get(11).setPrefHeight(0);
			pane3.getRowConstraints().get(11).setMaxHeight(0);
			break;

		// Same steps as case 1, applied to profile 4's widgets and pane4.
		case 4:
			sharedCredentialsBox4.setVisible(false);
			sharedCredentialsBox4.setManaged(false);
			userNameLabel4.setVisible(false);
			userNameLabel4.setManaged(false);
			userNameField4.setVisible(false);
			userNameField4.setManaged(false);
			passwordLabel4.setVisible(false);
			passwordLabel4.setManaged(false);
			passwordField4.setVisible(false);
			passwordField4.setManaged(false);
			passphraseLabel4.setVisible(false);
			passphraseLabel4.setManaged(false);
			passphraseField4.setVisible(false);
			passphraseField4.setManaged(false);
			wepKeyLabel4.setVisible(false);
			wepKeyLabel4.setManaged(false);
			wepField4.setVisible(false);
			wepField4.setManaged(false);
			userCertLabel4.setVisible(false);
			userCertLabel4.setManaged(false);
			userCertBox4.setVisible(false);
			userCertBox4.setManaged(false);

			pane4.getRowConstraints().get(6).setMinHeight(0);// row 6 is for sharedCredentialsBox4 parameter
			pane4.getRowConstraints().get(6).setPrefHeight(0);
			pane4.getRowConstraints().get(6).setMaxHeight(0);

			pane4.getRowConstraints().get(7).setMinHeight(0);// row 7 is for userNameField4 parameter
			pane4.getRowConstraints().get(7).setPrefHeight(0);
			pane4.getRowConstraints().get(7).setMaxHeight(0);

			pane4.getRowConstraints().get(8).setMinHeight(0);// row 8 is for passwordField4 parameter
			pane4.getRowConstraints().get(8).setPrefHeight(0);
			pane4.getRowConstraints().get(8).setMaxHeight(0);

			pane4.getRowConstraints().get(9).setMinHeight(0);// row 9 is for userCertBox4 parameter
			pane4.getRowConstraints().get(9).setPrefHeight(0);
			pane4.getRowConstraints().get(9).setMaxHeight(0);

			pane4.getRowConstraints().get(10).setMinHeight(0);// row 10 is for passphraseField4 parameter
			pane4.getRowConstraints().get(10).setPrefHeight(0);
			pane4.getRowConstraints().get(10).setMaxHeight(0);

			pane4.getRowConstraints().get(11).setMinHeight(0);// row 11 is for wepField4 parameter
			pane4.getRowConstraints().get(11).setPrefHeight(0);
			pane4.getRowConstraints().get(11).setMaxHeight(0);
			break;
		}
	}

	@FXML
	private void initialize() {
		// Enable/Disable ComboBox Values
		enableBox1.setValue("Enabled");
		enableBox1.setItems(enableBoxList1);

		enableBox2.setValue("Disabled");
		enableBox2.setItems(enableBoxList2);

		enableBox3.setValue("Disabled");
		enableBox3.setItems(enableBoxList3);

		enableBox4.setValue("Disabled");
		enableBox4.setItems(enableBoxList4);

		// User Modifiable ComboBox Values
		userModifiableBox1.setValue("Allowed");
		userModifiableBox1.setItems(userModifiableList1);

		userModifiableBox2.setValue("Allowed");
		userModifiableBox2.setItems(userModifiableList2);

		userModifiableBox3.setValue("Allowed");
		userModifiableBox3.setItems(userModifiableList3);

		userModifiableBox4.setValue("Allowed");
		userModifiableBox4.setItems(userModifiableList4);

		// Security Mode ComboBox Values
		securityModeBox1.setValue("None");
		securityModeBox1.setItems(securityModeList1);

		securityModeBox2.setValue("None");
		securityModeBox2.setItems(securityModeList2);

		securityModeBox3.setValue("None");
		securityModeBox3.setItems(securityModeList3);

		securityModeBox4.setValue("None");
		securityModeBox4.setItems(securityModeList4);

		// Band ComboBox Values
		bandBox1.setValue("Auto");
		bandBox1.setItems(bandList1);

		bandBox2.setValue("Auto");
		bandBox2.setItems(bandList2);

		bandBox3.setValue("Auto");
		bandBox3.setItems(bandList3);

		bandBox4.setValue("Auto");
		bandBox4.setItems(bandList4);

		// Shared Credentials CheckBox
		sharedCredentialsBox1.setSelected(false);

		// Manufacturing or User Certificate ComboBox Values
		userCertBox1.setValue("Manufacturing installed");
		userCertBox1.setItems(userCertList1);

		userCertBox2.setValue("Manufacturing installed");
		userCertBox2.setItems(userCertList2);

		userCertBox3.setValue("Manufacturing installed");
		userCertBox3.setItems(userCertList3);

		userCertBox4.setValue("Manufacturing installed");
		userCertBox4.setItems(userCertList4);

		// Opens profile 1's pane at start, since it is the only profile whose SSID is required.
		accordionPane.setExpandedPane(titledPane1);

		// Make Security None layout as default
		setProfileNoneLayout(1);
		// The mode handlers run only when a selection is made later, so the panes are collapsed
		// here to match the None value set above.
		setProfileNoneLayout(2);
		setProfileNoneLayout(3);
		setProfileNoneLayout(4);
	}

	/**
	 * Wired to the shared-credentials checkbox, and also called by the mode handlers. It updates
	 * the user ID and password fields of all four profiles at once, because on the bulk path
	 * saveBulkConfig takes every profile's credentials from the CSV row instead of from these
	 * fields.
	 */
	@FXML
	private void handleSharedCredentialsBox() {
		// The fields are enabled whenever handleExportAction would choose a default export: the box
		// is ticked, or profile 1's mode is neither EAP-FAST nor PEAP.
		if (sharedCredentialsBox1.isSelected() || !("EAP-FAST".equals(securityModeBox1.getValue())
				|| securityModeBox1.getValue().contains("PEAP"))) {
			// Enabled fields drop their inline style, so the stylesheet's normal look comes back.
			userNameField1.setDisable(false);
			userNameField1.setStyle(null);
			userNameField2.setDisable(false);
			userNameField2.setStyle(null);
			userNameField3.setDisable(false);
			userNameField3.setStyle(null);
			userNameField4.setDisable(false);
			userNameField4.setStyle(null);
			passwordField1.setDisable(false);
			passwordField1.setStyle(null);
			passwordField2.setDisable(false);
			passwordField2.setStyle(null);
			passwordField3.setDisable(false);
			passwordField3.setStyle(null);
			passwordField4.setDisable(false);
			passwordField4.setStyle(null);
		} else {
			// Bulk path: the typed credentials are not exported, so the fields are disabled and
			// shown grey. Their text is kept and reappears if the path changes back.
			userNameField1.setDisable(true);
			userNameField1.setStyle("-fx-background-color: grey;");
			userNameField2.setDisable(true);
			userNameField2.setStyle("-fx-background-color: grey;");
			userNameField3.setDisable(true);
			userNameField3.setStyle("-fx-background-color: grey;");
			userNameField4.setDisable(true);
			userNameField4.setStyle("-fx-background-color: grey;");
			passwordField1.setDisable(true);
			passwordField1.setStyle("-fx-background-color: grey;");
			passwordField2.setDisable(true);
			passwordField2.setStyle("-fx-background-color: grey;");
			passwordField3.setDisable(true);
			passwordField3.setStyle("-fx-background-color: grey;");
			passwordField4.setDisable(true);
			passwordField4.setStyle("-fx-background-color: grey;");
		}
	}

	/**
	 * Platform.exit stops the JavaFX runtime, and System.exit(0) then ends the JVM even if other
	 * non-daemon threads are still running.
	 */
	public void CloseApp(ActionEvent e) {
		Platform.exit();
		System.exit(0);
	}

	/*
	 * Generate a userinfo.csv template file
	 */
	public void handleUserInfoTemplateExportAction(ActionEvent e) {
		// Writes a header line and one sample row in the three-column form that exportBulkConfig
		// parses. The header's first field "MAC" is what makes the importer skip that line. If the
		// dialog is cancelled nothing is written, and an IOException is only printed to standard
		// output.
		File defaultDir = new File(System.getProperty("user.home"));
		FileChooser chooser = new FileChooser();
		chooser.setTitle("Save userinfo.csv template File");
		chooser.setInitialDirectory(defaultDir);
		chooser.setInitialFileName("userinfo.csv");
		File file = chooser.showSaveDialog(new Stage());

		try {
			if (file != null) {
				try (FileWriter fileWriter = new FileWriter(file)) {
					fileWriter.write("MAC,Username,Password" + "\n");
					fileWriter.write("00EBD5DB019C,Sam,Rivera" + "\n");
				}
			}
		} catch (IOException ex) {
			System.out.print(ex);
		}
	}

	/*
	 * About dialog
	 */
	public void handleAboutAction(ActionEvent e) {
		// Modal information dialog whose texts come from Phrases. showAndWait blocks until the
		// dialog is closed, and the resizable 700 by 500 size leaves room for long content.
		final Alert alert = new Alert(Alert.AlertType.INFORMATION);
		alert.setTitle(Phrases.ABOUT_TITLE);
		alert.setHeaderText(Phrases.ABOUT_HEADER);
		alert.setContentText(Phrases.ABOUT_TEXT);

		alert.setResizable(true);
		alert.getDialogPane().setPrefSize(700, 500);
		alert.showAndWait();
	}

	/*
	 * Decide between default and bulk export, then save
	 */
	public void handleExportAction(ActionEvent e) {
		// Only profile 1's mode is checked here. None, PSK, WEP and EAP-TLS, which have no user ID
		// and password fields, always take the default path. The remaining modes, EAP-FAST,
		// PEAP-GTC and PEAP-MSCHAPV2, take the bulk CSV path unless shared credentials is ticked.
		// Example: PEAP-GTC with the box clear sets defaultExport to false.
		if (securityModeBox1.getValue().equals("None") || securityModeBox1.getValue().equals("PSK")
				|| securityModeBox1.getValue().equals("WEP") || securityModeBox1.getValue().equals("EAP-TLS")) {
			defaultExport = true; // default config is exported
		} else {
			if (sharedCredentialsBox1.isSelected())
				defaultExport = true; // default config is exported
			else
				defaultExport = false; // bulk config is exported
		}
		// onSave reads the field assigned just above, so that assignment must stay before this
		// call.
		onSave();
	}

	@FXML
	private void handleButtonAction(ActionEvent e) {
	}

	@FXML
	private void handleSecurityMode1Action(Event event) {
		String securityMode1 = securityModeBox1.getSelectionModel().getSelectedItem();

		// Every branch starts from the collapsed layout and then opens only its mode's rows. For
		// example, switching from WEP to PSK first hides row 11 and then shows row 10. An unknown
		// mode, like None, leaves everything collapsed.
		if (securityMode1.equals("None")) {
			setProfileNoneLayout(1);
		} else if (securityMode1.equals("EAP-FAST") || securityMode1.equals("PEAP-GTC")
				|| securityMode1.equals("PEAP-MSCHAPV2")) {
			setProfileNoneLayout(1);

			// Only profile 1's handler shows the shared-credentials checkbox; the handlers for
			// profiles 2 to 4 leave row 6 collapsed.
			sharedCredentialsBox1.setVisible(true);
			sharedCredentialsBox1.setManaged(true);
			// Reopening a row restores min 10, pref 30 and max 40 and lets the row grow into spare
			// height; the same values are used for every reopened row.
			pane1.getRowConstraints().get(6).setMinHeight(10);// row 6 is for sharedCredentialsBox1 parameter
			pane1.getRowConstraints().get(6).setPrefHeight(30);
			pane1.getRowConstraints().get(6).setMaxHeight(40);
			pane1.getRowConstraints().get(6).setVgrow(Priority.SOMETIMES);

			// Show the user ID and password fields
			userNameLabel1.setVisible(true);
			userNameLabel1.setManaged(true);
			userNameField1.setVisible(true);
			userNameField1.setManaged(true);

			pane1.getRowConstraints().get(7).setMinHeight(10);// row 7 is for userNameField1 parameter
			pane1.getRowConstraints().get(7).setPrefHeight(30);
			pane1.getRowConstraints().get(7).setMaxHeight(40);
			pane1.getRowConstraints().get(7).setVgrow(Priority.SOMETIMES);

			passwordLabel1.setVisible(true);
			passwordLabel1.setManaged(true);
			passwordField1.setVisible(true);
			passwordField1.setManaged(true);

			pane1.getRowConstraints().get(8).setMinHeight(10);// row 8 is for passwordField1 parameter
			pane1.getRowConstraints().get(8).setPrefHeight(30);
			pane1.getRowConstraints().get(8).setMaxHeight(40);
			pane1.getRowConstraints().get(8).setVgrow(Priority.SOMETIMES);
		} else if (securityMode1.equals("WEP")) {
			// WEP opens only row 11, the key field.
			setProfileNoneLayout(1);

			wepKeyLabel1.setVisible(true);
			wepKeyLabel1.setManaged(true);
			wepField1.setVisible(true);
			wepField1.setManaged(true);
			pane1.getRowConstraints().get(11).setMinHeight(10);// row 11 is for wepField1 parameter
			pane1.getRowConstraints().get(11).setPrefHeight(30);
			pane1.getRowConstraints().get(11).setMaxHeight(40);
			pane1.getRowConstraints().get(11).setVgrow(Priority.SOMETIMES);
		} else if (securityMode1.equals("PSK")) {
			// PSK opens only row 10, the passphrase field.
			setProfileNoneLayout(1);

			passphraseLabel1.setVisible(true);
			passphraseLabel1.setManaged(true);
			passphraseField1.setVisible(true);
			passphraseField1.setManaged(true);

			pane1.getRowConstraints().get(10).setMinHeight(10);// row 10 is for passphraseField1 parameter
			pane1.getRowConstraints().get(10).setPrefHeight(30);
			pane1.getRowConstraints().get(10).setMaxHeight(40);
			pane1.getRowConstraints().get(10).setVgrow(Priority.SOMETIMES);
		} else if (securityMode1.equals("EAP-TLS")) {
			// EAP-TLS opens only row 9, the certificate choice.
			setProfileNoneLayout(1);

			userCertLabel1.setVisible(true);
			userCertLabel1.setManaged(true);
			userCertBox1.setVisible(true);
			userCertBox1.setManaged(true);

			pane1.getRowConstraints().get(9).setMinHeight(10);// row 9 is for userCertBox1 parameter
			pane1.getRowConstraints().get(9).setPrefHeight(30);
			pane1.getRowConstraints().get(9).setMaxHeight(40);
			pane1.getRowConstraints().get(9).setVgrow(Priority.SOMETIMES);
		}
		// Re-applies the checkbox state for the new mode, so the user ID and password fields of
		// every profile start enabled or greyed to match the export path it gives.
		handleSharedCredentialsBox();
	}

	@FXML
	private void handleSecurityMode2Action(Event event) {
		String securityMode2 = securityModeBox2.getSelectionModel().getSelectedItem();

		// Same layout rules as profile 1, except that no checkbox row is shown and
		// handleSharedCredentialsBox runs only in the credential branch. Other modes leave the
		// hidden fields' enabled state as profile 1 last set it.
		if (securityMode2.equals("None")) {
			setProfileNoneLayout(2);
		} else if (securityMode2.equals("EAP-FAST") || securityMode2.equals("PEAP-GTC")
				|| securityMode2.equals("PEAP-MSCHAPV2")) {
			setProfileNoneLayout(2);

			// Show the user ID and password fields
			userNameLabel2.setVisible(true);
			userNameLabel2.setManaged(true);
			userNameField2.setVisible(true);
			userNameField2.setManaged(true);

			passwordLabel2.setVisible(true);
			passwordLabel2.setManaged(true);
			passwordField2.setVisible(true);
			passwordField2.setManaged(true);

			pane2.getRowConstraints().get(7).setMinHeight(10);// row 7 is for userNameField2 parameter
			pane2.getRowConstraints().get(7).setPrefHeight(30);
			pane2.getRowConstraints().get(7).setMaxHeight(40);
			pane2.getRowConstraints().get(7).setVgrow(Priority.SOMETIMES);

			pane2.getRowConstraints().get(8).setMinHeight(10);// row 8 is for passwordField2 parameter
			pane2.getRowConstraints().get(8).setPrefHeight(30);
			pane2.getRowConstraints().get(8).setMaxHeight(40);
			pane2.getRowConstraints().get(8).setVgrow(Priority.SOMETIMES);

			// Re-applies the enabled or grey state to the fields just shown, so that it follows
			// profile 1's mode and checkbox.
			handleSharedCredentialsBox();
		} else if (securityMode2.equals("WEP")) {
			setProfileNoneLayout(2);

			wepKeyLabel2.setVisible(true);
			wepKeyLabel2.setManaged(true);
			wepField2.setVisible(true);
			wepField2.setManaged(true);

			pane2.getRowConstraints().get(11).setMinHeight(10);// row 11 is for wepField2 parameter
			pane2.getRowConstraints().get(11).setPrefHeight(30);
			pane2.getRowConstraints().get(11).setMaxHeight(40);
			pane2.getRowConstraints().get(11).setVgrow(Priority.SOMETIMES);
		} else if (securityMode2.equals("PSK")) {
			setProfileNoneLayout(2);

			passphraseLabel2.setVisible(true);
			passphraseLabel2.setManaged(true);
			passphraseField2.setVisible(true);
			passphraseField2.setManaged(true);

			pane2.getRowConstraints().get(10).setMinHeight(10);// row 10 is for passphraseField2 parameter
			pane2.getRowConstraints().get(10).setPrefHeight(30);
			pane2.getRowConstraints().get(10).setMaxHeight(40);
			pane2.getRowConstraints().get(10).setVgrow(Priority.SOMETIMES);
		} else if (securityMode2.equals("EAP-TLS")) {
			setProfileNoneLayout(2);

			userCertLabel2.setVisible(true);
			userCertLabel2.setManaged(true);
			userCertBox2.setVisible(true);
			userCertBox2.setManaged(true);

			pane2.getRowConstraints().get(9).setMinHeight(10);// row 9 is for userCertBox2 parameter
			pane2.getRowConstraints().get(9).setPrefHeight(30);
			pane2.getRowConstraints().get(9).setMaxHeight(40);
			pane2.getRowConstraints().get(9).setVgrow(Priority.SOMETIMES);
		}
	}

	@FXML
	private void handleSecurityMode3Action(Event event) {
		// Same steps as handleSecurityMode2Action, applied to profile 3's widgets and pane3.
		String securityMode3 = securityModeBox3.getSelectionModel().getSelectedItem();

		if (securityMode3.equals("None")) {
			setProfileNoneLayout(3);
		} else if (securityMode3.equals("EAP-FAST") || securityMode3.equals("PEAP-GTC")
				|| securityMode3.equals("PEAP-MSCHAPV2")) {
			setProfileNoneLayout(3);
			// Show the user ID and password fields
			userNameLabel3.setVisible(true);
			userNameLabel3.setManaged(true);
			userNameField3.setVisible(true);
			userNameField3.setManaged(true);

			pane3.getRowConstraints().get(7).setMinHeight(10);// row 7 is for userNameField3 parameter
			pane3.getRowConstraints().get(7).setPrefHeight(30);
			pane3.getRowConstraints().get(7).setMaxHeight(40);
			pane3.getRowConstraints().get(7).setVgrow(Priority.SOMETIMES);

			passwordLabel3.setVisible(true);
			passwordLabel3.setManaged(true);
			passwordField3.setVisible(true);
			passwordField3.setManaged(true);

			pane3.getRowConstraints().get(8).setMinHeight(10);// row 8 is for passwordField3 parameter
			pane3.getRowConstraints().get(8).setPrefHeight(30);
			pane3.getRowConstraints().get(8).setMaxHeight(40);
			pane3.getRowConstraints().get(8).setVgrow(Priority.SOMETIMES);

			handleSharedCredentialsBox();
		} else if (securityMode3.equals("WEP")) {
			setProfileNoneLayout(3);

			wepKeyLabel3.setVisible(true);
			wepKeyLabel3.setManaged(true);
			wepField3.setVisible(true);
			wepField3.setManaged(true);

			pane3.getRowConstraints().get(11).setMinHeight(10);// row 11 is for wepField3 parameter
			pane3.getRowConstraints().get(11).setPrefHeight(30);
			pane3.getRowConstraints().get(11).setMaxHeight(40);
			pane3.getRowConstraints().get(11).setVgrow(Priority.SOMETIMES);
		} else if (securityMode3.equals("PSK")) {
			setProfileNoneLayout(3);

			passphraseLabel3.setVisible(true);
			passphraseLabel3.setManaged(true);
			passphraseField3.setVisible(true);
			passphraseField3.setManaged(true);

			pane3.getRowConstraints().get(10).setMinHeight(10);// row 10 is for passphraseField3 parameter
			pane3.getRowConstraints().get(10).setPrefHeight(30);
			pane3.getRowConstraints().get(10).setMaxHeight(40);
			pane3.getRowConstraints().get(10).setVgrow(Priority.SOMETIMES);
		} else if (securityMode3.equals("EAP-TLS")) {
			setProfileNoneLayout(3);

			userCertLabel3.setVisible(true);
			userCertLabel3.setManaged(true);
			userCertBox3.setVisible(true);
			userCertBox3.setManaged(true);

			pane3.getRowConstraints().get(9).setMinHeight(10);// row 9 is for userCertBox3 parameter
			pane3.getRowConstraints().get(9).setPrefHeight(30);
			pane3.getRowConstraints().get(9).setMaxHeight(40);
			pane3.getRowConstraints().get(9).setVgrow(Priority.SOMETIMES);
		}
	}

	@FXML
	private void handleSecurityMode4Action(Event event) {
		// Same steps as handleSecurityMode2Action, applied to profile 4's widgets and pane4.
		String securityMode4 = securityModeBox4.getSelectionModel().getSelectedItem();

		if (securityMode4.equals("None")) {
			setProfileNoneLayout(4);
		} else if (securityMode4.equals("EAP-FAST") || securityMode4.equals("PEAP-GTC")
				|| securityMode4.equals("PEAP-MSCHAPV2")) {
			setProfileNoneLayout(4);
			// Show the user ID and password fields
			userNameLabel4.setVisible(true);
			userNameLabel4.setManaged(true);
			userNameField4.setVisible(true);
			userNameField4.setManaged(true);

			pane4.getRowConstraints().get(7).setMinHeight(10);// row 7 is for userNameField4 parameter
			pane4.getRowConstraints().get(7).setPrefHeight(30);
			pane4.getRowConstraints().get(7).setMaxHeight(40);
			pane4.getRowConstraints().get(7).setVgrow(Priority.SOMETIMES);

			passwordLabel4.setVisible(true);
			passwordLabel4.setManaged(true);
			passwordField4.setVisible(true);
			passwordField4.setManaged(true);

			pane4.getRowConstraints().get(8).setMinHeight(10);// row 8 is for passwordField4 parameter
			pane4.getRowConstraints().get(8).setPrefHeight(30);
			pane4.getRowConstraints().get(8).setMaxHeight(40);
			pane4.getRowConstraints().get(8).setVgrow(Priority.SOMETIMES);

			handleSharedCredentialsBox();
		} else if (securityMode4.equals("WEP")) {
			setProfileNoneLayout(4);

			wepKeyLabel4.setVisible(true);
			wepKeyLabel4.setManaged(true);
			wepField4.setVisible(true);
			wepField4.setManaged(true);

			pane4.getRowConstraints().get(11).setMinHeight(10);// row 11 is for wepField4 parameter
			pane4.getRowConstraints().get(11).setPrefHeight(30);
			pane4.getRowConstraints().get(11).setMaxHeight(40);
			pane4.getRowConstraints().get(11).setVgrow(Priority.SOMETIMES);
		} else if (securityMode4.equals("PSK")) {
			setProfileNoneLayout(4);

			passphraseLabel4.setVisible(true);
			passphraseLabel4.setManaged(true);
			passphraseField4.setVisible(true);
			passphraseField4.setManaged(true);

			pane4.getRowConstraints().get(10).setMinHeight(10);// row 10 is for passphraseField4 parameter
			pane4.getRowConstraints().get(10).setPrefHeight(30);
			pane4.getRowConstraints().get(10).setMaxHeight(40);
			pane4.getRowConstraints().get(10).setVgrow(Priority.SOMETIMES);
		} else if (securityMode4.equals("EAP-TLS")) {
			setProfileNoneLayout(4);

			userCertLabel4.setVisible(true);
			userCertLabel4.setManaged(true);
			userCertBox4.setVisible(true);
			userCertBox4.setManaged(true);

			pane4.getRowConstraints().get(9).setMinHeight(10);// row 9 is for userCertBox4 parameter
			pane4.getRowConstraints().get(9).setPrefHeight(30);
			pane4.getRowConstraints().get(9).setMaxHeight(40);
			pane4.getRowConstraints().get(9).setVgrow(Priority.SOMETIMES);
		}

	}

	/*
	 * Generate 8821-WLAN<MAC>.xml file
	 */
	private boolean saveBulkConfig(String MAC, String username, String password) {
		// Builds the XML for one CSV row. Profile 1 is always included, and profiles 2 to 4 only
		// when their SSID is non-empty; each uses the row's username and password and has no psk,
		// wep or certificate element. The profile fields must have been filled by Validate earlier
		// in the same save. The result is encrypted and written to 8821-WLAN<MAC>.xml in
		// bulkExportFileDirName, for example MAC AABBCCDDEEFF gives 8821-WLANAABBCCDDEEFF.xml.
		StringBuilder sb = new StringBuilder(1024);
		sb.append("<WlanMgr>" + "\n");

		// The id attribute and <index> are fixed by slot, 0 to 3, so a skipped profile leaves a
		// gap: with only profiles 1 and 3 filled, the ids are 0 and 2.
		sb.append("  <staProfile id=\"" + "0" + "\">" + "\n");
		if ("Enabled".equals(enableBox1.getValue()))
			sb.append("    <enable> yes </enable>\n");
		else
			sb.append("    <enable> no </enable>\n");
		sb.append("    <index> " + "0" + " </index>" + "\n");
		sb.append("    <name> " + StringUtil.forXML(profileName1) + " </name>" + "\n");
		// Combo-box values are inserted as they are, while typed text such as names, SSIDs and
		// credentials is passed through StringUtil.forXML first.
		sb.append("    <locked> " + userModifiable1 + " </locked>" + "\n");
		sb.append("    <source> tftp </source>" + "\n");
		sb.append("    <ssid> " + StringUtil.forXML(ssid1) + " </ssid>" + "\n");
		sb.append("    <powerSaveOnCall> 1 </powerSaveOnCall>" + "\n");
		sb.append("    <band> " + band1 + " </band>" + "\n");
		// auth is the mode name in lower case, for example PEAP-MSCHAPV2 becomes peap-mschapv2.
		sb.append("    <auth> " + securityMode1.toLowerCase() + " </auth>" + "\n");
		sb.append("    <user_id> " + StringUtil.forXML(username) + " </user_id>" + "\n");
		sb.append("    <password> " + StringUtil.forXML(password) + " </password>" + "\n");
		sb.append("    <dhcp_enabled> yes </dhcp_enabled>" + "\n");
		sb.append("  </staProfile>" + "\n");

		// ssid2 was read by Validate; an empty string leaves this profile out.
		if (ssid2.length() > 0) {
			sb.append("  <staProfile id=\"" + "1" + "\">" + "\n");
			if ("Enabled".equals(enableBox2.getValue()))
				sb.append("    <enable> yes </enable>\n");
			else
				sb.append("    <enable> no </enable>\n");
			sb.append("    <index> " + "1" + " </index>" + "\n");
			sb.append("    <name> " + StringUtil.forXML(profileName2) + " </name>" + "\n");
			sb.append("    <locked> " + userModifiable2 + " </locked>" + "\n");
			sb.append("    <source> tftp </source>" + "\n");
			sb.append("    <ssid> " + StringUtil.forXML(ssid2) + " </ssid>" + "\n");
			sb.append("    <powerSaveOnCall> 1 </powerSaveOnCall>" + "\n");
			sb.append("    <band> " + band2 + " </band>" + "\n");
			sb.append("    <auth> " + securityMode2.toLowerCase() + " </auth>" + "\n");
			// Same CSV credentials as profile 1, because one row supplies every profile.
			sb.append("    <user_id> " + StringUtil.forXML(username) + " </user_id>" + "\n");
			sb.append("    <password> " + StringUtil.forXML(password) + " </password>" + "\n");
			sb.append("    <dhcp_enabled> yes </dhcp_enabled>" + "\n");
			sb.append("  </staProfile>" + "\n");
		}

		if (ssid3.length() > 0) {
			sb.append("  <staProfile id=\"" + "2" + "\">" + "\n");
			if ("Enabled".equals(enableBox3.getValue()))
				sb.append("    <enable> yes </enable>\n");
			else
				sb.append("    <enable> no </enable>\n");
			sb.append("    <index> " + "2" + " </index>" + "\n");
			sb.append("    <name> " + StringUtil.forXML(profileName3) + " </name>" + "\n");
			sb.append("    <locked> " + userModifiable3 + " </locked>" + "\n");
			sb.append("    <source> tftp </source>" + "\n");
			sb.append("    <ssid> " + StringUtil.forXML(ssid3) + " </ssid>" + "\n");
			sb.append("    <powerSaveOnCall> 1 </powerSaveOnCall>" + "\n");
			sb.append("    <band> " + band3 + " </band>" + "\n");
			sb.append("    <auth> " + securityMode3.toLowerCase() + " </auth>" + "\n");
			sb.append("    <user_id> " + StringUtil.forXML(username) + " </user_id>" + "\n");
			sb.append("    <password> " + StringUtil.forXML(password) + " </password>" + "\n");
			sb.append("    <dhcp_enabled> yes </dhcp_enabled>" + "\n");
			sb.append("  </staProfile>" + "\n");
		}

		if (ssid4.length() > 0) {
			sb.append("  <staProfile id=\"" + "3" + "\">" + "\n");
			if ("Enabled".equals(enableBox4.getValue()))
				sb.append("    <enable> yes </enable>\n");
			else
				sb.append("    <enable> no </enable>\n");
			sb.append("    <index> " + "3" + " </index>" + "\n");
			sb.append("    <name> " + StringUtil.forXML(profileName4) + " </name>" + "\n");
			sb.append("    <locked> " + userModifiable4 + " </locked>" + "\n");
			sb.append("    <source> tftp </source>" + "\n");
			sb.append("    <ssid> " + StringUtil.forXML(ssid4) + " </ssid>" + "\n");
			sb.append("    <powerSaveOnCall> 1 </powerSaveOnCall>" + "\n");
			sb.append("    <band> " + band4 + " </band>" + "\n");
			sb.append("    <auth> " + securityMode4.toLowerCase() + " </auth>" + "\n");
			sb.append("    <user_id> " + StringUtil.forXML(username) + " </user_id>" + "\n");
			sb.append("    <password> " + StringUtil.forXML(password) + " </password>" + "\n");
			sb.append("    <dhcp_enabled> yes </dhcp_enabled>" + "\n");
			sb.append("  </staProfile>" + "\n");
		}
		sb.append("</WlanMgr>" + "\n");

		// SecurityUtil.encrypt receives the public-key resource path and the XML, and the string
		// it returns is what gets written to disk.
		String data = new SecurityUtil().encrypt("/resources/rsapubkey.pem", sb.toString());

		// The MAC comes straight from the CSV, so it can contain path separators or "..", which is
		// why the containment check below runs before any write.
		File file = new File(bulkExportFileDirName + File.separator + "8821-WLAN" + MAC + ".xml");
		try {
			// Returns false without writing when the resolved file lies outside the directory, for
			// example when the MAC is ../x. An IOException during the write is printed, and the
			// method still returns true.
			if (!isInsideDirectory(new File(bulkExportFileDirName), file))
				return false;
			if (file != null) {
				try (FileWriter fileWriter = new FileWriter(file)) {
					fileWriter.write(data);
				}
			}
		} catch (IOException ex) {
			System.out.print(ex);
		}
		return true;
	}

	/**
	 * Resolves both paths canonically, which removes . and .. and follows links, and then compares
	 * whole path components with Path.startsWith. So /home/u/8821-bulk2/a.xml is not inside
	 * /home/u/8821-bulk, even though the strings share a prefix. getCanonicalFile may throw
	 * IOException, which the caller catches.
	 */
	private static boolean isInsideDirectory(File dir, File file) throws IOException {
		return file.getCanonicalFile().toPath().startsWith(dir.getCanonicalFile().toPath());
	}

	/*
	 * Generate Default Config
	 */
	@FXML
	private void exportDefaultConfig() {
		// Builds one XML document from the snapshot fields Validate filled, encrypts it, and lets
		// the user choose where to save it. Profile 1 is always written and profiles 2 to 4 only
		// with a non-empty SSID, each with the one credential element its mode needs. The XML is
		// built and encrypted before the dialog opens, so cancelling simply discards it.
		StringBuilder sb = new StringBuilder(1024);
		sb.append("<WlanMgr>" + "\n");

		sb.append("  <staProfile id=\"" + "0" + "\">" + "\n");
		if ("Enabled".equals(enableBox1.getValue()))
			sb.append("    <enable> yes </enable>\n");
		else
			sb.append("    <enable> no </enable>\n");
		sb.append("    <index> " + "0" + " </index>" + "\n");
		sb.append("    <name> " + StringUtil.forXML(profileName1) + " </name>" + "\n");
		sb.append("    <locked> " + userModifiable1 + " </locked>" + "\n");
		sb.append("    <source> tftp </source>" + "\n");
		sb.append("    <ssid> " + StringUtil.forXML(ssid1) + " </ssid>" + "\n");
		sb.append("    <powerSaveOnCall> 1 </powerSaveOnCall>" + "\n");
		sb.append("    <band> " + band1 + " </band>" + "\n");
		sb.append("    <auth> " + securityMode1.toLowerCase() + " </auth>" + "\n");

		// Mode branch: PSK adds <psk>; WEP adds <wep_key0>; EAP-FAST or any mode containing PEAP
		// adds <user_id> and <password>; EAP-TLS adds <client_cert_type>. None adds nothing beyond
		// the common elements.
		if (securityMode1.equals("PSK")) {
			sb.append("    <psk> " + StringUtil.forXML(passphrase1) + " </psk>" + "\n");
		} else if (securityMode1.equals("WEP")) {
			sb.append("    <wep_key0> " + StringUtil.forXML(wepKey1) + " </wep_key0>" + "\n");
		} else if (securityMode1.equals("EAP-FAST") || securityMode1.contains("PEAP")) {
			sb.append("    <user_id> " + StringUtil.forXML(username1) + " </user_id>" + "\n");
			sb.append("    <password> " + StringUtil.forXML(password1) + " </password>" + "\n");
		} else if (securityMode1.equals("EAP-TLS")) {
			// userCertType1 holds "User installed" or "Manufacturing installed". Only the first
			// contains "User", so it maps to USER_INSTALLED_CERT and the other maps to MIC_CERT.
			if (userCertType1.contains("User"))
				sb.append("    <client_cert_type> USER_INSTALLED_CERT </client_cert_type>" + "\n");
			else
				sb.append("    <client_cert_type> MIC_CERT </client_cert_type>" + "\n");
		}

		sb.append("    <dhcp_enabled> yes </dhcp_enabled>" + "\n");
		sb.append("  </staProfile>" + "\n");

		// The blocks for profiles 2 to 4 repeat profile 1's steps with ids 1 to 3, reading each
		// profile's own snapshot fields.
		if (ssid2.length() > 0) {
			sb.append("  <staProfile id=\"" + "1" + "\">" + "\n");
			if ("Enabled".equals(enableBox2.getValue()))
				sb.append("    <enable> yes </enable>\n");
			else
				sb.append("    <enable> no </enable>\n");
			sb.append("    <index> " + "1" + " </index>" + "\n");
			sb.append("    <name> " + StringUtil.forXML(profileName2) + " </name>" + "\n");
			sb.append("    <locked> " + userModifiable2 + " </locked>" + "\n");
			sb.append("    <source> tftp </source>" + "\n");
			sb.append("    <ssid> " + StringUtil.forXML(ssid2) + " </ssid>" + "\n");
			sb.append("    <powerSaveOnCall> 1 </powerSaveOnCall>" + "\n");
			sb.append("    <band> " + band2 + " </band>" + "\n");
			sb.append("    <auth> " + securityMode2.toLowerCase() + " </auth>" + "\n");

			if (securityMode2.equals("PSK")) {
				sb.append("    <psk> " + StringUtil.forXML(passphrase2) + " </psk>" + "\n");
			} else if (securityMode2.equals("WEP")) {
				sb.append("    <wep_key0> " + StringUtil.forXML(wepKey2) + " </wep_key0>" + "\n");
			} else if (securityMode2.equals("EAP-FAST") || securityMode2.contains("PEAP")) {
				sb.append("    <user_id> " + StringUtil.forXML(username2) + " </user_id>" + "\n");
				sb.append("    <password> " + StringUtil.forXML(password2) + " </password>" + "\n");
			} else if (securityMode2.equals("EAP-TLS")) {
				if (userCertType2.contains("User"))
					sb.append("    <client_cert_type> USER_INSTALLED_CERT </client_cert_type>" + "\n");
				else
					sb.append("    <client_cert_type> MIC_CERT </client_cert_type>" + "\n");
			}

			sb.append("    <dhcp_enabled> yes </dhcp_enabled>" + "\n");
			sb.append("  </staProfile>" + "\n");
		}

		if (ssid3.length() > 0) {
			sb.append("  <staProfile id=\"" + "2" + "\">" + "\n");
			if ("Enabled".equals(enableBox3.getValue()))
				sb.append("    <enable> yes </enable>\n");
			else
				sb.append("    <enable> no </enable>\n");
			sb.append("    <index> " + "2" + " </index>" + "\n");
			sb.append("    <name> " + StringUtil.forXML(profileName3) + " </name>" + "\n");
			sb.append("    <locked> " + userModifiable3 + " </locked>" + "\n");
			sb.append("    <source> tftp </source>" + "\n");
			sb.append("    <ssid> " + StringUtil.forXML(ssid3) + " </ssid>" + "\n");
			sb.append("    <powerSaveOnCall> 1 </powerSaveOnCall>" + "\n");
			sb.append("    <band> " + band3 + " </band>" + "\n");
			sb.append("    <auth> " + securityMode3.toLowerCase() + " </auth>" + "\n");

			if (securityMode3.equals("PSK")) {
				sb.append("    <psk> " + StringUtil.forXML(passphrase3) + " </psk>" + "\n");
			} else if (securityMode3.equals("WEP")) {
				sb.append("    <wep_key0> " + StringUtil.forXML(wepKey3) + " </wep_key0>" + "\n");
			} else if (securityMode3.equals("EAP-FAST") || securityMode3.contains("PEAP")) {
				sb.append("    <user_id> " + StringUtil.forXML(username3) + " </user_id>" + "\n");
				sb.append("    <password> " + StringUtil.forXML(password3) + " </password>" + "\n");
			} else if (securityMode3.equals("EAP-TLS")) {
				if (userCertType3.contains("User"))
					sb.append("    <client_cert_type> USER_INSTALLED_CERT </client_cert_type>" + "\n");
				else
					sb.append("    <client_cert_type> MIC_CERT </client_cert_type>" + "\n");
			}

			sb.append("    <dhcp_enabled> yes </dhcp_enabled>" + "\n");
			sb.append("  </staProfile>" + "\n");
		}

		if (ssid4.length() > 0) {
			sb.append("  <staProfile id=\"" + "3" + "\">" + "\n");
			if ("Enabled".equals(enableBox4.getValue()))
				sb.append("    <enable> yes </enable>\n");
			else
				sb.append("    <enable> no </enable>\n");
			sb.append("    <index> " + "3" + " </index>" + "\n");
			sb.append("    <name> " + StringUtil.forXML(profileName4) + " </name>" + "\n");
			sb.append("    <locked> " + userModifiable4 + " </locked>" + "\n");
			sb.append("    <source> tftp </source>" + "\n");
			sb.append("    <ssid> " + StringUtil.forXML(ssid4) + " </ssid>" + "\n");
			sb.append("    <powerSaveOnCall> 1 </powerSaveOnCall>" + "\n");
			sb.append("    <band> " + band4 + " </band>" + "\n");
			sb.append("    <auth> " + securityMode4.toLowerCase() + " </auth>" + "\n");

			if (securityMode4.equals("PSK")) {
				sb.append("    <psk> " + StringUtil.forXML(passphrase4) + " </psk>" + "\n");
			} else if (securityMode4.equals("WEP")) {
				sb.append("    <wep_key0> " + StringUtil.forXML(wepKey4) + " </wep_key0>" + "\n");
			} else if (securityMode4.equals("EAP-FAST") || securityMode4.contains("PEAP")) {
				sb.append("    <user_id> " + StringUtil.forXML(username4) + " </user_id>" + "\n");
				sb.append("    <password> " + StringUtil.forXML(password4) + " </password>" + "\n");
			} else if (securityMode4.equals("EAP-TLS")) {
				if (userCertType4.contains("User"))
					sb.append("    <client_cert_type> USER_INSTALLED_CERT </client_cert_type>" + "\n");
				else
					sb.append("    <client_cert_type> MIC_CERT </client_cert_type>" + "\n");
			}

			sb.append("    <dhcp_enabled> yes </dhcp_enabled>" + "\n");
			sb.append("  </staProfile>" + "\n");
		}
		sb.append("</WlanMgr>" + "\n");

		String data = new SecurityUtil().encrypt("/resources/rsapubkey.pem", sb.toString());

		File defaultDir = new File(System.getProperty("user.home"));
		FileChooser chooser = new FileChooser();
		chooser.setTitle("Save 8821-WLANDefault.xml File");
		chooser.setInitialDirectory(defaultDir);
		chooser.setInitialFileName("8821-WLANDefault.xml");
		// A null result means the dialog was cancelled, and nothing is written; an IOException
		// during the write is printed to standard output.
		File file = chooser.showSaveDialog(new Stage());

		try {
			if (file != null) {
				try (FileWriter fileWriter = new FileWriter(file)) {
					fileWriter.write(data);
				}
			}
		} catch (IOException ex) {
			System.out.print(ex);
		}
	}

	@FXML
	private void onSave() {
		// Validate must run before either export, because it is what loads the profile fields the
		// builders read. When it returns false, it has already shown an alert.
		if (!Validate(defaultExport))
			return;

		if (defaultExport) // default config is exported
			exportDefaultConfig();
		else // bulk config is exported
			exportBulkConfig();
	}

	/**
	 * Checks that the modes allow bulk export, asks for the CSV, prepares the output directory,
	 * and then writes one encrypted file per data row through saveBulkConfig. Cancelling the CSV
	 * dialog ends the export with nothing written.
	 */
	private void exportBulkConfig() {
		if (!validateBulkConfig())
			return;

		FileChooser fileChooser = new FileChooser();
		File defaultDir = new File(System.getProperty("user.home"));
		fileChooser.setInitialDirectory(defaultDir);
		fileChooser.setTitle("Import userinfo.csv File");
		fileChooser.getExtensionFilters().add(new FileChooser.ExtensionFilter("All Files", "*.csv"));

		// Show open file dialog
		File selectedFile = fileChooser.showOpenDialog(null);
		if (selectedFile != null) {
			// The default output directory is <home>/8821-bulk. mkdir creates only that last
			// directory level, and the directory is created before the chooser opens so the
			// chooser can start there.
			bulkExportFileDirName = System.getProperty("user.home") + File.separator + "8821-bulk";
			File bulkExportFileDir = new File(bulkExportFileDirName);

			if (!bulkExportFileDir.exists()) {
				bulkExportFileDir.mkdir();
			}

			// Open a dialogue for user to choose directory where files are to be saved
			DirectoryChooser directoryChooser = new DirectoryChooser();
			directoryChooser.setTitle("Select a directory for 8821-WLAN<MAC>.xml files to be exported...");
			directoryChooser.setInitialDirectory(new File(bulkExportFileDirName));
			File selectedDirectory = directoryChooser.showDialog(new Stage());

			// Cancelling the directory dialog keeps the default directory instead of stopping the
			// export.
			if (selectedDirectory != null)
				bulkExportFileDirName = selectedDirectory.getAbsolutePath();

			BufferedReader reader = null;

			int lineCount = 0;
			String line;
			try {
				reader = new BufferedReader(new FileReader(selectedFile.getAbsolutePath()));
				while ((line = reader.readLine()) != null) {
					if (lineCount++ > 5000)
						break;

					// Any row whose first field is exactly MAC is skipped as a header, wherever it
					// appears in the file.
					String[] lineItems = line.split(",");
					if (lineItems[0].equals("MAC"))
						continue;
					// Each data row needs at least three fields, in the order MAC, user ID,
					// password, and fields after the third are ignored. The split is on every
					// comma with no quoting, so a comma inside a field starts a new field. A blank
					// line, or a row whose third field is missing or empty, is skipped.
					if (lineItems.length < 3)
						continue;
					// A false result, from a MAC that resolves outside the directory, leaves that
					// row without a file, and the loop goes on to the next row.
					saveBulkConfig(lineItems[0], lineItems[1], lineItems[2]);
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// The finally block closes the reader whether the loop ended normally, broke at
				// the line limit, or threw.
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	private boolean validateBulkConfig() {
		// Reads securityMode1 to securityMode4 from the fields Validate set, so it must run after
		// Validate in the same save. The bulk file carries only user ID and password, so profile 1
		// and every profile with an SSID must use EAP-FAST or a PEAP mode. When reached from
		// handleExportAction, the SSID and profile 1 checks repeat conditions already met there.
		int ssidLen = ssidfield1.getText().length();
		if (ssidLen == 0) {
			showAlert(Phrases.ALERT_TITLE_SSID_ERROR, Phrases.ALERT_HEADER_EMPTY_SSID.toString(1),
					Phrases.ALERT_BODY_CONFIG_SSID.toString(1));
			return false;
		}
		if (!securityMode1.equals("EAP-FAST") && !securityMode1.contains("PEAP")) {
			showAlert(Phrases.ALERT_TITLE_BULK_EXPORT_SECURITY_MODE_ERROR,
					Phrases.ALERT_HEADER_BULK_EXPORT_SECURITY_MODE_ERROR,
					Phrases.ALERT_BODY_RECONFIG_SECURITY_MODE.toString(1));
			return false;
		}

		ssidLen = ssidfield2.getText().length();
		// securityMode2 is read only when ssidfield2 is non-empty, which is the same condition
		// under which Validate assigned it.
		if (ssidLen != 0 && !securityMode2.equals("EAP-FAST") && !securityMode2.contains("PEAP")) {
			showAlert(Phrases.ALERT_TITLE_BULK_EXPORT_SECURITY_MODE_ERROR,
					Phrases.ALERT_HEADER_BULK_EXPORT_SECURITY_MODE_ERROR,
					Phrases.ALERT_BODY_RECONFIG_SECURITY_MODE.toString(2));
			return false;
		}

		ssidLen = ssidfield3.getText().length();
		if (ssidLen != 0 && !securityMode3.equals("EAP-FAST") && !securityMode3.contains("PEAP")) {
			showAlert(Phrases.ALERT_TITLE_BULK_EXPORT_SECURITY_MODE_ERROR,
					Phrases.ALERT_HEADER_BULK_EXPORT_SECURITY_MODE_ERROR,
					Phrases.ALERT_BODY_RECONFIG_SECURITY_MODE.toString(3));
			return false;
		}

		ssidLen = ssidfield4.getText().length();
		if (ssidLen != 0 && !securityMode4.equals("EAP-FAST") && !securityMode4.contains("PEAP")) {
			showAlert(Phrases.ALERT_TITLE_BULK_EXPORT_SECURITY_MODE_ERROR,
					Phrases.ALERT_HEADER_BULK_EXPORT_SECURITY_MODE_ERROR,
					Phrases.ALERT_BODY_RECONFIG_SECURITY_MODE.toString(4));
			return false;
		}

		return true;
	}

	private void showAlert(String title, String header, String text) {
		// Information dialog used for every validation error. showAndWait blocks until it is
		// dismissed, so the caller returns false only after the user has closed it.
		Alert alert = new Alert(Alert.AlertType.INFORMATION);
		alert.setTitle(title);
		alert.setHeaderText(header);
		alert.setContentText(text);
		alert.setResizable(true);
		alert.showAndWait();
	}

	private boolean Validate(boolean defaultExport) {
		// Validates the form for the chosen export path and copies widget values into the
		// per-profile String fields, stopping at the first error with an alert and a false result.
		// Profile 1 needs an SSID. Profiles 2 to 4 are checked only when their SSID is non-empty,
		// though their name, band and modifiable values are copied either way. The parameter
		// shadows the field of the same name and only decides whether EAP-FAST and PEAP
		// credentials are required.
		int ssidLen = 0;
		int profileNameLen = 0;
		int usernameLen = 0;
		int passwordLen = 0;
		int passphraseLen = 0;
		int wepKeyLen = 0;

		// Profile 1 SSID config check
		ssid1 = ssidfield1.getText();
		ssidLen = ssidfield1.getText().length();

		if (ssidLen == 0) {
			showAlert(Phrases.ALERT_TITLE_SSID_ERROR, Phrases.ALERT_HEADER_EMPTY_SSID.toString(1),
					Phrases.ALERT_BODY_CONFIG_SSID.toString(1));
			return false;
		}

		// SSIDs may be 1 to 32 characters long; for example, 33 characters are rejected here.
		if (ssidLen > 32) {
			showAlert(Phrases.ALERT_TITLE_SSID_ERROR, Phrases.ALERT_HEADER_SSID_LENGTH_ERROR,
					Phrases.ALERT_BODY_RECONFIG_SSID.toString(1));
			return false;
		}

		// Profile 1 Name config check
		profileName1 = profileNameField1.getText();
		profileNameLen = profileNameField1.getText().length();

		// An empty name becomes "Profile 1", while the length check below still uses the typed
		// length, which is then 0.
		if (profileNameLen == 0)
			profileName1 = "Profile 1";

		if (profileNameLen > 32) {
			showAlert(Phrases.ALERT_TITLE_PROFILE_NAME_ERROR, Phrases.ALERT_HEADER_PROFILE_NAME_LENGTH_ERROR,
					Phrases.ALERT_BODY_RECONFIG_PROFILE_NAME.toString(1));
			return false;
		}

		securityMode1 = securityModeBox1.getValue();

		if ("PSK".equals(securityMode1)) {
			// Profile 1 PSK Passphrase length check
			passphrase1 = passphraseField1.getText();
			passphraseLen = passphrase1.length();

			if (passphraseLen == 0) {
				showAlert(Phrases.ALERT_TITLE_PASSPHRASE_ERROR, Phrases.ALERT_HEADER_EMPTY_PSK_PASSPHRASE.toString(1),
						Phrases.ALERT_BODY_CONFIG_PASSPHRASE.toString(1));
				return false;
			}

			// Passphrase rule: 8 to 63 characters of any kind, or exactly 64 hex digits. A
			// 64-character value with one non-hex character fails on the third clause, and a
			// 7-character value fails on the first.
			if ((passphraseLen < 8) || (passphraseLen > 64)
					|| ((passphraseLen == 64) && !InputValidation.isHexNumber(passphrase1))) {
				showAlert(Phrases.ALERT_TITLE_PASSPHRASE_ERROR,
						Phrases.ALERT_HEADER_PSK_PASSPHRASE,
						Phrases.ALERT_BODY_RECONFIG_PASSPHRASE.toString(1));
				return false;
			}
		} else if ("WEP".equals(securityMode1)) {
			// Profile 1 WEP length check
			wepKey1 = wepField1.getText();
			wepKeyLen = wepKey1.length();

			if (wepKeyLen == 0) {
				showAlert(Phrases.ALERT_TITLE_WEP_KEY_ERROR, Phrases.ALERT_HEADER_EMPTY_WEP_KEY.toString(1),
						Phrases.ALERT_BODY_CONFIG_WEPKEY.toString(1));
				return false;
			}

			// WEP rule: 5 or 13 characters of any kind, or 10 or 26 hex digits. For 10 non-hex
			// characters: not 5, not 13, the length-10 test fails on hex and the length-26 test
			// fails on length, so the alert is shown.
			if (((wepKeyLen != 5) && (wepKeyLen != 13) && !((wepKeyLen == 10) && InputValidation.isHexNumber(wepKey1))
					&& !((wepKeyLen == 26) && InputValidation.isHexNumber(wepKey1))) || (wepKeyLen > 26)) {
				showAlert(Phrases.ALERT_TITLE_WEP_KEY_ERROR,
						Phrases.ALERT_HEADER_WEP_KEY,
						Phrases.ALERT_BODY_RECONFIG_WEPKEY.toString(1));
				return false;
			}
		} else if (defaultExport && (("EAP-FAST".equals(securityMode1)) || (securityMode1.contains("PEAP")))) {
			username1 = userNameField1.getText();
			usernameLen = username1.length();

			password1 = passwordField1.getText();
			passwordLen = password1.length();

			// Checks run in order: empty user ID, empty password, then each over 64 characters;
			// the first failure shown is the one reported.
			if (usernameLen == 0) {
				showAlert(Phrases.ALERT_TITLE_USERID_ERROR, Phrases.ALERT_HEADER_EMPTY_USER_ID.toString(1),
						Phrases.ALERT_BODY_CONFIG_USERID.toString(1));
				return false;
			}

			if (passwordLen == 0) {
				showAlert(Phrases.ALERT_TITLE_PASSWORD_ERROR, Phrases.ALERT_HEADER_EMPTY_PASSWORD.toString(1),
						Phrases.ALERT_BODY_CONFIG_PASSWORD.toString(1));
				return false;
			}

			if (usernameLen > 64) {
				showAlert(Phrases.ALERT_TITLE_USERID_ERROR, Phrases.ALERT_HEADER_USERID_ERROR,
						Phrases.ALERT_BODY_RECONFIG_USERID.toString(1));
				return false;
			}

			if (passwordLen > 64) {
				showAlert(Phrases.ALERT_TITLE_PASSWORD_ERROR, Phrases.ALERT_HEADER_PASSWORD_ERROR,
						Phrases.ALERT_BODY_PASSWORD_RECONFIG.toString(1));
				return false;
			}
		} else if ("EAP-TLS".equals(securityMode1)) {
			// For EAP-TLS only the certificate choice is recorded; None records nothing beyond the
			// common fields.
			userCertType1 = userCertBox1.getValue();
		}

		// These two values are copied for every mode, and the builders write them for profile 1
		// unconditionally.
		userModifiable1 = userModifiableBox1.getValue();
		band1 = bandBox1.getValue();

		// Profile 2 check
		ssid2 = ssidfield2.getText();
		ssidLen = ssidfield2.getText().length();
		profileName2 = profileNameField2.getText();
		profileNameLen = profileNameField2.getText().length();
		passphrase2 = passwordField2.getText();
		passphraseLen = passphrase2.length();
		userModifiable2 = userModifiableBox2.getValue();
		band2 = bandBox2.getValue();

		// The default name is applied even when the SSID is empty; the builders then skip the
		// profile, so that name is not written.
		if (profileNameLen == 0)
			profileName2 = "Profile 2";

		// Everything below, including reading the mode into securityMode2, happens only for a
		// profile that has an SSID.
		if (ssidLen > 0) {
			if (ssidLen > 32) {
				showAlert(Phrases.ALERT_TITLE_SSID_ERROR, Phrases.ALERT_HEADER_SSID_LENGTH_ERROR,
						Phrases.ALERT_BODY_RECONFIG_SSID.toString(2));
				return false;
			}

			if (profileNameLen > 32) {
				showAlert(Phrases.ALERT_TITLE_PROFILE_NAME_ERROR, Phrases.ALERT_HEADER_PROFILE_NAME_LENGTH_ERROR,
						Phrases.ALERT_BODY_RECONFIG_PROFILE_NAME.toString(2));
				return false;
			}

			securityMode2 = securityModeBox2.getValue();

			// Same PSK, WEP and credential rules as profile 1, with alerts numbered 2.
			if ("PSK".equals(securityMode2)) {
				// Profile 2 PSK Passphrase length check
				passphrase2 = passphraseField2.getText();
				passphraseLen = passphrase2.length();

				if (passphraseLen == 0) {
					showAlert(Phrases.ALERT_TITLE_PASSPHRASE_ERROR,
							Phrases.ALERT_HEADER_EMPTY_PSK_PASSPHRASE.toString(2),
							Phrases.ALERT_BODY_CONFIG_PASSPHRASE.toString(2));
					return false;
				}

				if ((passphraseLen < 8) || (passphraseLen > 64)
						|| ((passphraseLen == 64) && !InputValidation.isHexNumber(passphrase2))) {
					showAlert(Phrases.ALERT_TITLE_PASSPHRASE_ERROR,
							Phrases.ALERT_HEADER_PSK_PASSPHRASE,
							Phrases.ALERT_BODY_RECONFIG_PASSPHRASE.toString(2));
					return false;
				}
			} else if ("WEP".equals(securityMode2)) {
				// Profile 2 WEP length check
				wepKey2 = wepField2.getText();
				wepKeyLen = wepKey2.length();

				if (wepKeyLen == 0) {
					showAlert(Phrases.ALERT_TITLE_WEP_KEY_ERROR, Phrases.ALERT_HEADER_EMPTY_WEP_KEY.toString(2),
							Phrases.ALERT_BODY_CONFIG_WEPKEY.toString(2));
					return false;
				}

				if (((wepKeyLen != 5) && (wepKeyLen != 13) && !((wepKeyLen == 10) && InputValidation.isHexNumber(wepKey2))
						&& !((wepKeyLen == 26) && InputValidation.isHexNumber(wepKey2))) || (wepKeyLen > 26)) {
					showAlert(Phrases.ALERT_TITLE_WEP_KEY_ERROR,
							Phrases.ALERT_HEADER_WEP_KEY,
							Phrases.ALERT_BODY_RECONFIG_WEPKEY.toString(2));
					return false;
				}
			} else if (defaultExport && (("EAP-FAST".equals(securityMode2)) || (securityMode2.contains("PEAP")))) {
				username2 = userNameField2.getText();
				usernameLen = username2.length();

				password2 = passwordField2.getText();
				passwordLen = password2.length();

				if (usernameLen == 0) {
					showAlert(Phrases.ALERT_TITLE_USERID_ERROR, Phrases.ALERT_HEADER_EMPTY_USER_ID.toString(2),
							Phrases.ALERT_BODY_CONFIG_USERID.toString(2));
					return false;
				}

				if (passwordLen == 0) {
					showAlert(Phrases.ALERT_TITLE_PASSWORD_ERROR, Phrases.ALERT_HEADER_EMPTY_PASSWORD.toString(2),
							Phrases.ALERT_BODY_CONFIG_PASSWORD.toString(2));
					return false;
				}

				if (usernameLen > 64) {
					showAlert(Phrases.ALERT_TITLE_USERID_ERROR, Phrases.ALERT_HEADER_USERID_ERROR,
							Phrases.ALERT_BODY_RECONFIG_USERID.toString(2));
					return false;
				}

				if (passwordLen > 64) {
					showAlert(Phrases.ALERT_TITLE_PASSWORD_ERROR, Phrases.ALERT_HEADER_PASSWORD_ERROR,
							Phrases.ALERT_BODY_PASSWORD_RECONFIG.toString(2));
					return false;
				}
			} else if ("EAP-TLS".equals(securityMode2)) {
				userCertType2 = userCertBox2.getValue();
			}
		}

		// Profile 3 check
		ssid3 = ssidfield3.getText();
		ssidLen = ssidfield3.getText().length();
		profileName3 = profileNameField3.getText();
		profileNameLen = profileNameField3.getText().length();

		if (profileNameLen == 0)
			profileName3 = "Profile 3";

		passphrase3 = passwordField3.getText();
		passphraseLen = passphrase3.length();
		userModifiable3 = userModifiableBox3.getValue();
		band3 = bandBox3.getValue();

		// Same structure as profile 2: only a profile with an SSID has its length, mode and
		// credentials checked.
		if (ssidLen > 0) {
			if (ssidLen > 32) {
				showAlert(Phrases.ALERT_TITLE_SSID_ERROR, Phrases.ALERT_HEADER_SSID_LENGTH_ERROR,
						Phrases.ALERT_BODY_RECONFIG_SSID.toString(3));
				return false;
			}

			if (profileNameLen > 32) {
				showAlert(Phrases.ALERT_TITLE_PROFILE_NAME_ERROR, Phrases.ALERT_HEADER_PROFILE_NAME_LENGTH_ERROR,
						Phrases.ALERT_BODY_RECONFIG_PROFILE_NAME.toString(3));
				return false;
			}

			securityMode3 = securityModeBox3.getValue();

			// Same PSK, WEP and credential rules as profile 1, with alerts numbered 3.
			if ("PSK".equals(securityMode3)) {
				// Profile 3 PSK Passphrase length check
				passphrase3 = passphraseField3.getText();
				passphraseLen = passphrase3.length();

				if (passphraseLen == 0) {
					showAlert(Phrases.ALERT_TITLE_PASSPHRASE_ERROR,
							Phrases.ALERT_HEADER_EMPTY_PSK_PASSPHRASE.toString(3),
							Phrases.ALERT_BODY_CONFIG_PASSPHRASE.toString(3));
					return false;
				}

				if ((passphraseLen < 8) || (passphraseLen > 64)
						|| ((passphraseLen == 64) && !InputValidation.isHexNumber(passphrase3))) {
					showAlert(Phrases.ALERT_TITLE_PASSPHRASE_ERROR,
							Phrases.ALERT_HEADER_PSK_PASSPHRASE,
							Phrases.ALERT_BODY_RECONFIG_PASSPHRASE.toString(3));
					return false;
				}
			} else if ("WEP".equals(securityMode3)) {
				// Profile 3 WEP length check
				wepKey3 = wepField3.getText();
				wepKeyLen = wepKey3.length();

				if (wepKeyLen == 0) {
					showAlert(Phrases.ALERT_TITLE_WEP_KEY_ERROR, Phrases.ALERT_HEADER_EMPTY_WEP_KEY.toString(3),
							Phrases.ALERT_BODY_CONFIG_WEPKEY.toString(3));
					return false;
				}

				if (((wepKeyLen != 5) && (wepKeyLen != 13) && !((wepKeyLen == 10) && InputValidation.isHexNumber(wepKey3))
						&& !((wepKeyLen == 26) && InputValidation.isHexNumber(wepKey3))) || (wepKeyLen > 26)) {
					showAlert(Phrases.ALERT_TITLE_WEP_KEY_ERROR,
							Phrases.ALERT_HEADER_WEP_KEY,
							Phrases.ALERT_BODY_RECONFIG_WEPKEY.toString(3));
					return false;
				}
			} else if (defaultExport && (("EAP-FAST".equals(securityMode3)) || (securityMode3.contains("PEAP")))) {
				username3 = userNameField3.getText();
				usernameLen = username3.length();

				password3 = passwordField3.getText();
				passwordLen = password3.length();

				if (usernameLen == 0) {
					showAlert(Phrases.ALERT_TITLE_USERID_ERROR, Phrases.ALERT_HEADER_EMPTY_USER_ID.toString(3),
							Phrases.ALERT_BODY_CONFIG_USERID.toString(3));
					return false;
				}

				if (passwordLen == 0) {
					showAlert(Phrases.ALERT_TITLE_PASSWORD_ERROR, Phrases.ALERT_HEADER_EMPTY_PASSWORD.toString(3),
							Phrases.ALERT_BODY_CONFIG_PASSWORD.toString(3));
					return false;
				}

				if (usernameLen > 64) {
					showAlert(Phrases.ALERT_TITLE_USERID_ERROR, Phrases.ALERT_HEADER_USERID_ERROR,
							Phrases.ALERT_BODY_RECONFIG_USERID.toString(3));
					return false;
				}

				if (passwordLen > 64) {
					showAlert(Phrases.ALERT_TITLE_PASSWORD_ERROR, Phrases.ALERT_HEADER_PASSWORD_ERROR,
							Phrases.ALERT_BODY_PASSWORD_RECONFIG.toString(3));
					return false;
				}
			} else if ("EAP-TLS".equals(securityMode3)) {
				userCertType3 = userCertBox3.getValue();
			}
		}

		// Profile 4 check
		ssid4 = ssidfield4.getText();
		ssidLen = ssidfield4.getText().length();
		profileName4 = profileNameField4.getText();
		profileNameLen = profileNameField4.getText().length();
		if (profileNameLen == 0)
			profileName4 = "Profile 4";

		passphrase4 = passwordField4.getText();
		passphraseLen = passphrase4.length();
		userModifiable4 = userModifiableBox4.getValue();
		band4 = bandBox4.getValue();

		// Same structure as profile 2, applied to profile 4's fields.
		if (ssidLen > 0) {
			if (ssidLen > 32) {
				showAlert(Phrases.ALERT_TITLE_SSID_ERROR, Phrases.ALERT_HEADER_SSID_LENGTH_ERROR,
						Phrases.ALERT_BODY_RECONFIG_SSID.toString(4));
				return false;
			}

			if (profileNameLen > 32) {
				showAlert(Phrases.ALERT_TITLE_PROFILE_NAME_ERROR, Phrases.ALERT_HEADER_PROFILE_NAME_LENGTH_ERROR,
						Phrases.ALERT_BODY_RECONFIG_PROFILE_NAME.toString(4));
				return false;
			}

			securityMode4 = securityModeBox4.getValue();

			// Same PSK, WEP and credential rules as profile 1, with alerts numbered 4.
			if ("PSK".equals(securityMode4)) {
				// Profile 4 PSK Passphrase length check
				passphrase4 = passphraseField4.getText();
				passphraseLen = passphrase4.length();

				if (passphraseLen == 0) {
					showAlert(Phrases.ALERT_TITLE_PASSPHRASE_ERROR,
							Phrases.ALERT_HEADER_EMPTY_PSK_PASSPHRASE.toString(4),
							Phrases.ALERT_BODY_CONFIG_PASSPHRASE.toString(4));
					return false;
				}

				if ((passphraseLen < 8) || (passphraseLen > 64)
						|| ((passphraseLen == 64) && !InputValidation.isHexNumber(passphrase4))) {
					showAlert(Phrases.ALERT_TITLE_PASSPHRASE_ERROR,
							Phrases.ALERT_HEADER_PSK_PASSPHRASE,
							Phrases.ALERT_BODY_RECONFIG_PASSPHRASE.toString(4));
					return false;
				}
			} else if ("WEP".equals(securityMode4)) {
				// Profile 4 WEP length check
				wepKey4 = wepField4.getText();
				wepKeyLen = wepKey4.length();

				if (wepKeyLen == 0) {
					showAlert(Phrases.ALERT_TITLE_WEP_KEY_ERROR, Phrases.ALERT_HEADER_EMPTY_WEP_KEY.toString(4),
							Phrases.ALERT_BODY_CONFIG_WEPKEY.toString(4));
					return false;
				}

				if (((wepKeyLen != 5) && (wepKeyLen != 13) && !((wepKeyLen == 10) && InputValidation.isHexNumber(wepKey4))
						&& !((wepKeyLen == 26) && InputValidation.isHexNumber(wepKey4))) || (wepKeyLen > 26)) {
					showAlert(Phrases.ALERT_TITLE_WEP_KEY_ERROR,
							Phrases.ALERT_HEADER_WEP_KEY,
							Phrases.ALERT_BODY_RECONFIG_WEPKEY.toString(4));
					return false;
				}
			} else if (defaultExport && (("EAP-FAST".equals(securityMode4)) || (securityMode4.contains("PEAP")))) {
				username4 = userNameField4.getText();
				usernameLen = username4.length();

				password4 = passwordField4.getText();
				passwordLen = password4.length();

				if (usernameLen == 0) {
					showAlert(Phrases.ALERT_TITLE_USERID_ERROR, Phrases.ALERT_HEADER_EMPTY_USER_ID.toString(4),
							Phrases.ALERT_BODY_CONFIG_USERID.toString(4));
					return false;
				}

				if (passwordLen == 0) {
					showAlert(Phrases.ALERT_TITLE_PASSWORD_ERROR, Phrases.ALERT_HEADER_EMPTY_PASSWORD.toString(4),
							Phrases.ALERT_BODY_CONFIG_PASSWORD.toString(4));
					return false;
				}

				if (usernameLen > 64) {
					showAlert(Phrases.ALERT_TITLE_USERID_ERROR, Phrases.ALERT_HEADER_USERID_ERROR,
							Phrases.ALERT_BODY_RECONFIG_USERID.toString(4));
					return false;
				}

				if (passwordLen > 64) {
					showAlert(Phrases.ALERT_TITLE_PASSWORD_ERROR, Phrases.ALERT_HEADER_PASSWORD_ERROR,
							Phrases.ALERT_BODY_PASSWORD_RECONFIG.toString(4));
					return false;
				}
			} else if ("EAP-TLS".equals(securityMode4)) {
				userCertType4 = userCertBox4.getValue();
			}
		}
		// Reached only when every check has passed; the snapshot fields now match the form for
		// every profile that will be exported.
		return true;
	}
}
