/*
 * Stand-in (see UCGameSdk): an order the player has paid, or left unpaid.
 */
package cn.uc.gamesdk.open;

public class OrderInfo {
}
