/*
 * Starts JavaFX through launch, which calls start on the application thread; start builds the
 * window from the MainItems.fxml view beside this class, titles it and shows it.
 */
package fensavo;

import java.io.IOException;

import javafx.application.Application;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.stage.Stage;

/**
 * Starts the provisioning tool: loads the main view and shows it.
 */
public class Main extends Application {

	@Override
	public void start(Stage primaryStage) throws IOException {
		Parent root = FXMLLoader.load(Main.class.getResource("view/MainItems.fxml"));
		primaryStage.setTitle(Phrases.APP_TITLE);
		primaryStage.setScene(new Scene(root));
		primaryStage.show();
	}

	public static void main(String[] args) {
		launch(args);
	}
}
