// Stand-in for the Paho fork's log event type (renamed package, not served): what the fork's
// org.eclipse.paho.client.mqttv3.ILogger is handed for one logged event.
package events

abstract class LogEvent
