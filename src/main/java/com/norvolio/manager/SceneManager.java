/*
 * Singleton that switches the AndEngine engine between the game's scenes and keeps track of which
 * scene is showing. Each navigation method builds its scene, or reuses one built earlier, and
 * passes it to setScene(BaseScene), which hands it to the engine and records the scene and its
 * type. firstMenu relies on preparefirstMenu and createGameScene having run before it, and play
 * relies on prepareGame. disposeGameScene frees the game scene so that a later prepareGame builds
 * a new one.
 */
package com.norvolio.manager;

import com.norvolio.base.BaseScene;
import com.norvolio.scene.CardsScene;
import com.norvolio.scene.ConsoleScene;
import com.norvolio.scene.GameScene;
import com.norvolio.scene.GiftScene;
import com.norvolio.scene.IntroScene;
import com.norvolio.scene.League;
import com.norvolio.scene.MenuScene;
import com.norvolio.scene.ShopScene;

import org.andengine.engine.Engine;
import org.andengine.ui.IGameInterface;

public class SceneManager {
	// SceneType type

	public enum SceneType {
		SCENE_SPLASH, SCENE_MENU, SCENE_CARDS, SCENE_GIFT, SCENE_CONSOLE, SCENE_GAME, SCENE_SHOP, SCENE_GALAXY
	}

	// Variables

	private SceneType currentSceneType = SceneType.SCENE_SPLASH;
	private BaseScene currentScene;
	/**
	 * Read once when INSTANCE is built, so ResourcesManager must already hold its engine when
	 * SceneManager is first used.
	 */
	private Engine engine = ResourcesManager.getInstance().engine;

	// a reference to each scene in our game

	private BaseScene splashScene;
	private BaseScene menuScene;
	private BaseScene cardsScene;
	private BaseScene giftScene;
	private BaseScene gameScene;
	private BaseScene consoleScene;
	private BaseScene shopScene;
	private BaseScene galaxyScene;

	// Instance

	private static final SceneManager INSTANCE = new SceneManager();

	// Method to create our current scene

	public void createGameScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) {
		// Intro resources load before IntroScene is built. The scene goes to the callback without
		// passing through setScene, so currentScene is set here and the type keeps its
		// SCENE_SPLASH default.
		ResourcesManager.getInstance().intro();
		splashScene = new IntroScene();
		currentScene = splashScene;
		pOnCreateSceneCallback.onCreateSceneFinished(splashScene);
	}

	// Method to set a new scene
	public void setScene(BaseScene scene) {
		engine.setScene(scene);
		currentScene = scene;
		currentSceneType = scene.getSceneType();

	}

	// setScene() with (SceneType sceneType)  
	public void setScene(SceneType sceneType) {
		// Shows the scene already held for that type. The field must be non-null, because
		// setScene(BaseScene) reads the scene's type after passing it to the engine.
		switch (sceneType) {
		case SCENE_SPLASH:
			setScene(splashScene);
			break;
		case SCENE_MENU:
			setScene(menuScene);
			break;
		case SCENE_CARDS:
			setScene(cardsScene);
			break;
		case SCENE_GIFT:
			setScene(giftScene);
			break;
		case SCENE_CONSOLE:
			setScene(consoleScene);
			break;
		case SCENE_GAME:
			setScene(gameScene);
			break;
		case SCENE_SHOP:
			setScene(shopScene);
			break;
		case SCENE_GALAXY:
			setScene(galaxyScene);
			break;
			default:
			break;
		}
	}
	
	public void play(){
		// Gems go down by the bet only when setGems accepts the result: gems of 20 with a bet of 5
		// store 15, but gems of 3 with a bet of 5 give -2, which setGems ignores.
		setScene(gameScene);
		GameScene.canBegin = 1;
		int bet = Database.getBet();
		int gems = Database.getGems();
		if (bet > 0){Database.setGems(gems - bet);}
	}

	public void prepareGame() {
		// Built only once. disposeGameScene resets the field so that the next call builds a new
		// GameScene.
		if (gameScene == null) {
		gameScene = new GameScene();
		}
	}
	
	public void menu() {
		// A new MenuScene is built on every call; Database.clearOUT and verify return to the menu
		// through this method.
		menuScene = new MenuScene();
		setScene(menuScene);
	}
	
	public void shop() {
		shopScene = new ShopScene();
		setScene(shopScene);
	}
	
	public void cards() {
		cardsScene = new CardsScene();
		setScene(cardsScene);
	}
	
	public void galaxy() {
		galaxyScene = new League();
		setScene(galaxyScene);
	}
	
	public void console() {
		consoleScene = new ConsoleScene();
		setScene(consoleScene);
	}
	
	public void gift() {
		giftScene = new GiftScene();
		setScene(giftScene);
	}
	
	public void preparefirstMenu() {
		menuScene = new MenuScene();
	}
	
	public void firstMenu() {
		setScene(menuScene);
		// Can run only once per intro scene, since splashScene is null afterwards.
		disposeSplashScene();
	}
	
	private void disposeSplashScene() {
		ResourcesManager.getInstance().unloadIntro();
		splashScene.disposeScene();
		splashScene = null;
	}
	
	public void disposeGameScene() {
		gameScene.disposeScene();
		gameScene = null;
	}
	
	// getInstance

	public static SceneManager getInstance() {
		return INSTANCE;
	}

	// getter for CurrentSceneType

	public SceneType getCurrentSceneType() {
		return currentSceneType;
	}
	
	// getter for the CurrentScene

	public BaseScene getCurrentScene() {
		return currentScene;
	}
}
