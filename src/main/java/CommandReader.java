import java.awt.Component;
import java.awt.List;
import java.net.URL;
import java.security.SecureRandom;
import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;

class CommandReader extends Thread {
	
	private final esChat chat;
	private static String[] strings;
	
	static {
		String[] encoded = {
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", ""
		};
		String[] decoded = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			decoded[i] = decode(encoded[i]);
		}
		strings = decoded;
	}
	
	// XOR with a repeating five-value key
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 62;
					break;
				case 1:
					key = 84;
					break;
				case 2:
					key = 27;
					break;
				case 3:
					key = 53;
					break;
				default:
					key = 124;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	
	CommandReader(esChat chat) {
		this.chat = chat;
	}
	
	boolean isOwnNick(String prefix) {
		return prefix.substring(1, prefix.indexOf("")).equals(chat.nickname);
	}
	
	@Override
	public void run() {
		
		String serverLine = null;
	
		try {
			
			Thread.sleep(10L);
			serverLine = chat.serverIn.readLine();
			serverLine = serverLine.trim();
			
		} catch (Exception e) {
			chat.showMessage(chat.formatEvent(11, "", "", "") + strings[37]);
		}
		
		while (true) {
			
			if (serverLine == null) {
				
				try {
					
					if (chat.connection != null) {
						
						chat.connection.close();
						chat.connection = null;
					}
					
				} catch (Exception e) {
					chat.showMessage(chat.formatEvent(11, "", "", "") + strings[40]);
				}
				
				chat.reconnectCount++;
	
				try {
					
					Thread.sleep(2000L);
					
				} catch (Exception e) {
					// ignore
				}
				
				// stop reconnecting after 4 times
				if (chat.reconnectCount >= 4) { 
					return;
				}
				
				if (chat.noReconnect) { 
					return;
				}
				
				chat.reconnect();
				return; 
			}
		
			try {
				
				StringTokenizer myTokenizer = new StringTokenizer(serverLine, " ", true);
				String prefix = chat.nextWord(myTokenizer);
				
				if (!chat.flags.substring(7, 8).equalsIgnoreCase("")) {
					
					chat.showMessage(strings[19]);
				}
			
				if (!prefix.startsWith("")) {
				
					if (prefix.equals(strings[16])) {
						
						chat.sendLine(chat.replyPrefix + chat.restOfLine(myTokenizer), 1);
					}
				
				} else {
					
					chat.lastActivity = new Date();
					String command = chat.nextWord(myTokenizer);
					
					if (command.equalsIgnoreCase(chat.joinCommand)) {
					
						String channelName = chat.nextWord(myTokenizer);
						
						if (isOwnNick(prefix)) { // create channel window
							
							ChannelWindow lv = new ChannelWindow(chat, channelName.substring(1));
							chat.desktop.tabs.addTab(channelName.substring(1), lv, false);
							chat.desktop.tabs.selectTab(lv);
							lv.appendMessage(chat.formatEvent(12, lv.channelName, "", ""));
							chat.sendLine(strings[21] + lv.channelName, 1);
						
						} else {
							
							ChannelWindow lv = chat.findChannel(channelName.substring(1));
							
							if (lv != null) {
								
								lv.userCount++;
								String user = prefix.substring(1, prefix.indexOf(""));
								String userHost = chat.extractAfter(prefix, "");
								lv.nickList.addLine(user, true);
								lv.nickList.setUserHost(user, userHost);
								
								int userLimit = Integer.parseInt(chat.announceLimit) + 1;
								
								if (lv.userCount < userLimit) {
								
									lv.appendMessage("\n" + chat.formatEvent(
										13, prefix.substring(1, prefix.indexOf("")), 
										lv.channelName, ""));
								}
								
								chat.updateUserCounts();
								
								ChatLine privateChat = chat.findPrivateChat(prefix.substring(1, prefix.indexOf("")));
								
								if (privateChat != null) {
									
									privateChat.appendMessage("\n" + chat.formatEvent(
										13, prefix.substring(1, prefix.indexOf("")), 
										lv.channelName, ""));
								}
							}
						}
					
					} else if (command.equalsIgnoreCase(chat.messageCommand)) {
								
						String user = prefix.substring(1, prefix.indexOf(""));
						String target = chat.nextWord(myTokenizer);
						String firstWord = chat.nextWord(myTokenizer);
						
						if (!chat.isIgnored(user)) {
						
							if (target.startsWith("")) { // channel message
							
								ChannelWindow channel = chat.findChannel(target);
								
								if (channel != null) {
						
									String request = firstWord.substring(2);
									String text = chat.restOfLine(myTokenizer);
									String userHost = chat.extractAfter(prefix, "");
									
									channel.nickList.setUserHost(user, userHost);
						
									if (chat.acceptText(firstWord + " " + text)) {
										
										if (request.startsWith(strings[6])) { 
											
											channel.appendMessage("\n" + chat.formatEvent(25, user, text, ""));
												
										} else {
								
											text = firstWord.substring(1) + text;
											channel.appendMessage("\n" + chat.formatEvent(23, user, text, ""));
										}
				
										if (text.toUpperCase().indexOf(chat.nickname.toUpperCase()) >= 0) {
											
											String activeTitle = chat.currentTabTitle(false);
											
											if (activeTitle != channel.channelName) {
						
												chat.showMessage("\n" + chat.formatEvent(59, user, target, ""));
											}
										}
									}
								}
								
							} else {
				
								ChatLine privateChat = chat.findPrivateChat(user);
								
								if (privateChat == null) {
								 
									if (firstWord.charAt(1) != '\u0001') {
									
										if (chat.privateMode.equals(strings[58])) {
											
											if (chat.acceptsPrivateChat(user)) {
				
												privateChat = new ChatLine(chat, user); 
												chat.desktop.tabs.addTab(user, privateChat, false);
												
											} else {
												
												chat.sendLine(chat.messageCommand + " " + user + strings[51] 
													+ chat.formatEvent(57, user, "", ""), 1);
											}
								
										} else if (chat.acceptsPrivateChat(user)) {
					
											if (chat.sessionCounter >= 400) {
					
												privateChat = new ChatLine(chat, user); // create private chat window
												chat.desktop.tabs.addTab(user, privateChat, false);
											}
								 
										} else {
					
											chat.sendLine(chat.messageCommand + " " + user + strings[51] 
												+ chat.formatEvent(57, user, "", ""), 1);
										}
									}
								}
								
								String ctcp = "";
								String ctcpArgument = "";
								
								if (firstWord.length() > 2
									&& firstWord.charAt(1) == '\u0001') { // starts with ctrl-A
						
									ctcp = firstWord.substring(2);
									ctcpArgument = chat.nextWord(myTokenizer);
						
									if (ctcp.toUpperCase().startsWith(strings[16])) {
										
										chat.sendLine(strings[63] + user + strings[51] 
											+ '\u0001' + strings[60] + ctcpArgument, 1);
										
										chat.showMessage("\n" + chat.formatEvent(26, user, strings[16], ""));
										
									} else if (ctcp.toUpperCase().startsWith(strings[7])) {
										
										chat.sendLine(strings[63] + user + strings[51] 
											+ '\u0001' + strings[34] + chat.versionText + '\u0001', 1);
										
										chat.showMessage("\n" + chat.formatEvent(26, user, strings[10], ""));
										
									} else if (ctcp.toUpperCase().startsWith(strings[52])) {
										
										try {
											
											chat.calendar = Calendar.getInstance();
											
										} catch (Exception e) {
											// ignore
										}
										
										chat.sendLine(strings[63] + user + strings[51] 
											+ '\u0001' + strings[56] + chat.calendar.get(Calendar.HOUR_OF_DAY)
											+ "" + chat.calendar.get(Calendar.MINUTE) + ""
											+ chat.calendar.get(Calendar.SECOND), 1);
											
										chat.showMessage("\n" + chat.formatEvent(26, user, strings[52], ""));
										
									} else {
										
										chat.showMessage("\n" + chat.formatEvent(26, user, firstWord.substring(2), ""));
									}
								}
								
								if (privateChat != null) {
									
									privateChat.input = strings[53] + prefix.substring(prefix.indexOf("") + 1) + "";
									
									if (firstWord.length() > 2 && firstWord.charAt(1) == '\u00a0') {
										
										String request = firstWord.substring(2);
										String argument = chat.nextWord(myTokenizer);
										String extra = chat.restOfLine(myTokenizer);
										int end = argument.indexOf(160);
										
										if (end > -1) {
											argument = argument.substring(0, end);
										}
										
										end = extra.indexOf(160);
										
										if (end > -1) {
											extra = extra.substring(0, end);
										}
										
										if (request.startsWith(strings[39])) {
											
											privateChat.appendMessage("\n" + chat.formatEvent(31, user, "", ""));
											privateChat.board.load(argument);
											
										} else if (request.startsWith(strings[5])) {
											
											if (chat.allowRemoteDraw.equalsIgnoreCase(strings[61])) {
												
												privateChat.board.apply(argument + extra);
											}
											
										} else if (request.startsWith(strings[12])) {
											
											if (chat.allowBanner.equalsIgnoreCase(strings[61])) {
												
												if (argument.equals("")) {
													
													chat.desktop.banner.pane = "";
													
												} else {
													
													chat.desktop.banner.pane = chat.formatEvent(47, user, "", "");
												}
												
												chat.desktop.banner.repaint();
											}
											
										} else if (request.startsWith(strings[35])) {
											
											chat.sendLine(chat.messageCommand + " " + user + strings[51]
												+ '\u00a0' + strings[25] + argument + " " + chat.userInfo, 1);
											
										} else if (request.startsWith(strings[49])) {
											
											String[] args = { extra };
											chat.showMessage("\n" + chat.formatEvent(26, user, argument, ""));
											chat.handleRemoteCall(argument, args);
											
										} else if (request.startsWith(strings[27])) {
											
											if (argument.startsWith(chat.pageToken)) {
												
												try {
													
													chat.getAppletContext().showDocument(new URL(extra), strings[41]);
													
												} catch (Exception e) {
													// ignore
												}
											}
											
											chat.pageToken = String.valueOf(new SecureRandom().nextDouble()).substring(5);
											
										} else if (request.startsWith(strings[45])) {
											
											chat.showMessage("\n" + chat.formatEvent(26, user, ctcp, argument));
											
											if (chat.allowSounds.equalsIgnoreCase(strings[61])) {
												
												chat.play(chat.getCodeBase(), chat.soundDirectory + "" + argument);
											}
											
										} else if (request.startsWith(strings[6])) {
											
											String more = argument + extra;
											
											if (chat.acceptText(more)) {
												
												privateChat.appendMessage("\n" + chat.formatEvent(25, user, more, ""));
											}
										}
										
									} else {
										
										String message = chat.restOfLine(myTokenizer);
										
										if (chat.acceptText(firstWord + message)) {
											
											privateChat.appendMessage("\n" + chat.formatEvent(
												23, user, firstWord.substring(1) + message, ""));
										}
					
										chat.desktop.banner.pane = "";
										chat.desktop.banner.repaint();
									}
								}
							}
						}
						
					} else if (command.equalsIgnoreCase(strings[11])) {
						
						String message = chat.restOfLine(myTokenizer);
						Component[] channels = chat.desktop.tabs.getComponents();
						
						for (int i = 0; i < channels.length; i++) {
							
							if (channels[i] instanceof ChannelWindow) {
								
								if (((ChannelWindow) channels[i]).nickList.removeLine(
									prefix.substring(1, prefix.indexOf("")))) {
									
									int userLimit = Integer.parseInt(chat.announceLimit);
									
									if (((ChannelWindow) channels[i]).userCount < userLimit) {
										
										((ChannelWindow) channels[i]).appendMessage("\n" 
											+ chat.formatEvent(21, prefix.substring(
												1, prefix.indexOf("")), message.substring(2), ""));
									}
									
									((ChannelWindow) channels[i]).userCount--;
									chat.updateUserCounts();
								}
							}
						}
						
						ChatLine privateChat = chat.findPrivateChat(prefix.substring(1, prefix.indexOf("")));
						
						if (privateChat != null) {
							
							privateChat.appendMessage("\n" 
								+ chat.formatEvent(21, prefix.substring(
									1, prefix.indexOf("")), message.substring(2), ""));
						}
					
					} else if (command.equalsIgnoreCase(strings[59])) {
								
						String channelName = chat.nextWord(myTokenizer);
						ChannelWindow lv = chat.findChannel(channelName);
						
						if (lv != null) {
					
							if (!isOwnNick(prefix)) {
								
								if (lv.nickList.removeLine(prefix.substring(1, prefix.indexOf("")))) {
							 
									lv.userCount--;
									int userLimit = Integer.parseInt(chat.announceLimit);
									
									if (lv.userCount < userLimit) {
										
										lv.appendMessage("\n" + chat.formatEvent(
											14, prefix.substring(1, prefix.indexOf("")), lv.channelName, ""));
									}
									
									chat.updateUserCounts();
								}
								
							} else {
								
								lv.closeChannel();
								chat.desktop.tabs.removeTab(lv, chat.desktop.tabs.indexOfTab(lv));
							}
							
							ChatLine privateChat = chat.findPrivateChat(prefix.substring(1, prefix.indexOf("")));
								
							if (privateChat != null) {
									 
								privateChat.appendMessage("\n" 
									+ chat.formatEvent(14, prefix.substring(1, prefix.indexOf("")),
										lv.channelName, ""));
							}
						}
						 
					} else if (command.equalsIgnoreCase(strings[9])) {
						
						chat.nextWord(myTokenizer);
						
						String firstParam = chat.nextWord(myTokenizer);
						String secondParam = chat.nextWord(myTokenizer);
						
						if (!firstParam.startsWith("")) { 
						
							chat.statusWindow.view.content.appendLine(secondParam + " " + firstParam
								+ chat.restOfLine(myTokenizer));
						}
						
					} else if (command.equalsIgnoreCase(strings[29])) {
						
						String oldNick = prefix.substring(1, prefix.indexOf(""));
						String newNick = chat.restOfLine(myTokenizer).substring(2);
						Component[] channels = chat.desktop.tabs.getComponents();
						
						for (int x = 0; x < channels.length; x++) {
							
							if (channels[x] instanceof ChannelWindow) {
								
								if (((ChannelWindow) channels[x]).nickList.renameEntry(oldNick, newNick)) {
									
									if (!isOwnNick(prefix)) {
										
										int userLimit = Integer.parseInt(chat.announceLimit) + 1;
										
										if (((ChannelWindow) channels[x]).userCount < userLimit) { 
											
											((ChannelWindow) channels[x]).appendMessage("\n" 
												+ chat.formatEvent(19, oldNick, newNick, ""));
										}
									}
								}
							}
						}
						
						if (isOwnNick(prefix)) {
							
							chat.nickname = newNick;
							chat.showMessage("\n" + chat.formatEvent(19, oldNick, newNick, ""));
						}
						
						ChatLine privateChat = chat.findPrivateChat(oldNick);
						
						if (privateChat != null) {
							
							privateChat.name = newNick;
							privateChat.title = newNick;
							chat.desktop.tabs.tabTitles.remove(privateChat);
							chat.desktop.tabs.tabTitles.put(privateChat, newNick);
							privateChat.appendMessage("\n" + chat.formatEvent(19, oldNick, newNick, ""));
						}
					
					} else if (command.equalsIgnoreCase(strings[2])) {
					
						chat.reconnectCount = 0;
						chat.sessionCounter = 1;
						chat.nickname = chat.nextWord(myTokenizer).trim();
				
						if (chat.welcomed == 0) {
							
							chat.welcomed = 1;
							
							if (chat.startChannels != null) {
							
								chat.startChannels = chat.startChannels.trim();
			
								if (chat.startChannels.length() > 0) {
	
									chat.joinChannels(chat.startChannels);
								}
							}
							
							if (chat.identifyOnConnect) {
								
								chat.sendLine(strings[66], 1);
							}
						}
						
						chat.showMessage(chat.formatEvent(9, "", "", ""));
					 
						if (chat.showServerText.equalsIgnoreCase(strings[61])) {
							
							chat.showMessage("\n" + chat.restOfLine(myTokenizer).substring(2));
						}
					
					} else if (command.equalsIgnoreCase(strings[13])) {
					
						String channelName = chat.nextWord(myTokenizer);
						
						if (channelName.startsWith("")) {
							
							ChannelWindow channel = chat.findChannel(channelName);
							
							if (channel != null) {
					
								StringTokenizer myTokenizer2 = new StringTokenizer(serverLine, " ", true);
								chat.nextWord(myTokenizer2);
								chat.nextWord(myTokenizer2);
								chat.nextWord(myTokenizer2);
								
								int nickEnd;
						
								if (prefix.indexOf("") != -1) {
								
									nickEnd = prefix.indexOf("");
								
								} else {
			
									nickEnd = prefix.length();
								}
								
								channel.appendMessage("\n" + chat.formatEvent(17, 
									prefix.substring(1, nickEnd), channel.channelName,
									chat.restOfLine(myTokenizer2)));
								
								String modeStr = chat.nextWord(myTokenizer);
								String modeParams = "";
								boolean changed = false;
								boolean on = false;
								
								for (int l = 0; l < modeStr.length(); l++) {
								
									switch (modeStr.charAt(l)) {
										
										case '+':
											on = true;
											break;
										case '-':
											on = false;
											break;
										case 'o': {
											String nick = chat.nextWord(myTokenizer);
							
											if (on) {
												channel.nickList.setOp(nick, true);
											} else {
												channel.nickList.setOp(nick, false);
											}
											break;
										}
										case 'v': {
											String nick = chat.nextWord(myTokenizer);
										
											if (on) {
												channel.nickList.setVoice(nick, true);
											} else {
												channel.nickList.setVoice(nick, false);
											}
											break;
										}
										case 'h': {
											String nick = chat.nextWord(myTokenizer);
										
											if (on) {
												channel.nickList.setHalfOp(nick, true);
											} else {
												channel.nickList.setHalfOp(nick, false);
											}
											break;
										}
										case 'b':
											// skip the mask
											chat.nextWord(myTokenizer);
											break;
										case 'l':
											if (on) {
												
												channel.limit = chat.nextWord(myTokenizer);
												channel.modes = channel.modes.append("");
												modeParams = modeParams + " " + channel.limit;
												
											} else {
												
												// remove the limit flag
												for (int p = 0; p < channel.modes.length(); p++) {
											
													if (channel.modes.charAt(p) == 'l') {
															
														channel.modes = chat.deleteCharAt(channel.modes, p);
													}
												}
												
												channel.limit = null;
											}
											
											changed = true;
											break;
										case 'k':
											chat.nextWord(myTokenizer);
											
											if (on) {
												
												channel.key = chat.nextWord(myTokenizer);
												channel.modes = channel.modes.append("");
												modeParams = modeParams + " " + channel.key;
												
											} else {
												
												// remove the key flag
												for (int p = 0; p < channel.modes.length(); p++) {
												
													if (channel.modes.charAt(p) == 'k') {
															
														channel.modes = chat.deleteCharAt(channel.modes, p);
													}
												}
												
												channel.key = null;
											}
											
											changed = true;
											break;
										case 'i':
										case 'm':
										case 'n':
										case 'p':
										case 's':
										case 't':
											if (on) {
												
												channel.modes = channel.modes.append(modeStr.charAt(l));
												
											} else {
												
												for (int p = 0; p < channel.modes.length(); p++) {
										
													if (channel.modes.charAt(p) == modeStr.charAt(l)) {
															
														channel.modes = chat.deleteCharAt(channel.modes, p);
													}
												}
											}
											
											changed = true;
											break;
										default:
											break;
									}
								}
								
								if (changed) {
									
									if (channel.modes.length() > 1) {
							
										channel.modeLabel.setText("" + channel.modes + modeParams + "");
											
									} else {
										
										channel.modeLabel.setText(strings[22]);
									}
								}
							}
						}
					
					} else if (command.equalsIgnoreCase(strings[54])) {
					
						ChannelWindow channel = chat.findChannel(chat.nextWord(myTokenizer));
						
						if (channel != null) {
				
							String message = chat.restOfLine(myTokenizer);
							channel.appendMessage("\n" + chat.formatEvent(18, prefix.substring(
								1, prefix.indexOf("")), message.substring(2), ""));
							channel.topicBar.setText(message.substring(2));
							channel.topic = message.substring(2);
						}
				
					} else {
		
						if (!chat.flags.substring(6, 7).equalsIgnoreCase("")) {
							return;
						}
		
						if (command.equalsIgnoreCase(strings[67])) {
						
							String target = "";
							String text = serverLine;
							
							if (serverLine.indexOf("") > 1) {
								
								target = serverLine.substring(1, serverLine.indexOf(""));
								String rest = text.substring(1);
								text = rest.substring(rest.indexOf("")).substring(1);
								
							} else {
								
								String rest = text.substring(1);
								text = rest.substring(rest.indexOf("")).substring(1);
							}
							
							if (target.equalsIgnoreCase(strings[47])) {
						
								if (serverLine.indexOf(strings[24]) > 0) {
									
									if (chat.autoReply == null || chat.autoReply == "") {
									
										chat.promptAnswer = "";
										new PromptDialog(chat, strings[17]);
										chat.sendLine(chat.messageCommand + strings[31] + chat.promptAnswer, 1);
									}
								}
							}
							
							if (chat.showCtcpRequests.equalsIgnoreCase(strings[61])) {
								
								chat.showMessage("\n" + chat.formatEvent(28, target, text, ""));
								
							} else {
								
								String recipient = chat.nextWord(myTokenizer);
								String channelName = recipient;
								int indexOf = prefix.indexOf("");
								
								if (recipient.startsWith("")) {
									
									channelName = recipient.substring(1);
								}
								
								if (indexOf != -1) {
									
									String sender = prefix.substring(1, indexOf);
									String firstWord = chat.nextWord(myTokenizer);
									
									if (channelName.startsWith("")) {
										
										String rest = chat.restOfLine(myTokenizer);
										
										if (firstWord.charAt(1) == '\u0001' 
											&& firstWord.substring(2).equals(strings[16])) {
											
											// between the enclosing control characters
											long lag = System.currentTimeMillis()
												- Long.parseLong(rest.substring(1, rest.length() - 1));
											chat.showMessage("\n" + chat.formatEvent(26, sender, strings[38],
												(lag / 1000L) + strings[50]));
											
										} else {
											
											ChannelWindow lv = chat.findChannel(channelName);
											
											if (lv != null) {
												
												lv.appendMessage("\n" + chat.formatEvent(26, sender, recipient,
													firstWord.substring(1) + rest));
											}
										}
										
									} else if (firstWord.charAt(1) == '\u0001' 
										&& firstWord.substring(2).equals(strings[16])) {
										
										String rest = chat.restOfLine(myTokenizer);
										long lag = System.currentTimeMillis()
											- Long.parseLong(rest.substring(1, rest.length() - 1));
										chat.showMessage("\n" + chat.formatEvent(26, sender, strings[38],
											(lag / 1000L) + strings[50]));
									}
								}
							}
							
						} else if (command.equalsIgnoreCase(strings[32])) {
						
							String channelName = chat.nextWord(myTokenizer);
							ChannelWindow lv = chat.findChannel(channelName);
							
							if (lv != null) {
							
								String kicked = chat.nextWord(myTokenizer);
								String reason = chat.restOfLine(myTokenizer).substring(2);
								
								if (kicked.equals(chat.nickname)) {
								
									lv.closeChannel();
									chat.desktop.tabs.removeTab(lv, chat.desktop.tabs.indexOfTab(lv));
									chat.showMessage(chat.formatEvent(16, 
										channelName, prefix.substring(1, prefix.indexOf("")), reason));
						
								} else { // someone else got kicked
								
									lv.userCount--;
									lv.nickList.removeLine(kicked);
									lv.appendMessage("\n" + chat.formatEvent(15, 
										kicked, prefix.substring(1, prefix.indexOf("")), reason));
									chat.updateUserCounts();
								}
							}
					
						} else if (command.equalsIgnoreCase(strings[44])) {
						
							chat.nextWord(myTokenizer);
							chat.showMessage("\n" + chat.formatEvent(32, 
								prefix.substring(1, prefix.indexOf("")),
								chat.nextWord(myTokenizer).substring(1), ""));
							
						} else if (command.equalsIgnoreCase(strings[4])
							&& chat.showTopicReplies.equals(strings[61])) {
						
							chat.nextWord(myTokenizer);
							String channelString = chat.nextWord(myTokenizer);
							ChannelWindow lv = chat.findChannel(channelString);
							
							if (lv != null) {
					
								String topic = chat.restOfLine(myTokenizer).trim().substring(1);
								lv.appendMessage("\n" + chat.formatEvent(33, topic, "", ""));
								lv.topicBar.setText(topic);
								lv.topic = topic;
							}
					
						} else if (command.equalsIgnoreCase(strings[65])
							|| command.equalsIgnoreCase(strings[62])) {
							
							if (chat.autoReply != "" && chat.autoReply != null && chat.autoReply.length() > 1) {
						
								chat.sendLine(chat.messageCommand + strings[31] + chat.autoReply, 1);
							}
							
						} else if (command.equalsIgnoreCase(strings[43])) {
							
							// ignore
							
						} else if (command.equalsIgnoreCase(strings[48])) {
							
							chat.nextWord(myTokenizer);
							chat.nextWord(myTokenizer);
							
							if (chat.showServerText.equalsIgnoreCase(strings[61])) {
								
								chat.showMessage("\n" + chat.formatEvent(34,
									chat.restOfLine(myTokenizer).substring(2), "", ""));
							}
							
						} else if (command.equalsIgnoreCase(strings[1])) {
							
							chat.nextWord(myTokenizer);
							chat.nextWord(myTokenizer);
								
							String channel = chat.nextWord(myTokenizer);
							ChannelWindow lv = chat.findChannel(channel);
						
							if (lv != null) {
								
								String user = chat.nextWord(myTokenizer);
								lv.userCount++;
								lv.nickList.addLine(user.substring(1), true);
								
								while (myTokenizer.hasMoreTokens()) {
									
									String nick = chat.nextWord(myTokenizer);
									lv.nickList.addLine(nick, false);
									lv.userCount++;
								}
								
								lv.nickList.sortNicks();
								lv.nickList.refresh();
								chat.updateUserCounts();
							}
						 
						} else if (command.equalsIgnoreCase(strings[36])) {
							
							// ignore
							
						} else if (command.equalsIgnoreCase(strings[23])) {
							
							if (chat.nextWord(myTokenizer).equals("")) {
								
								String altNick = chat.nickname + Math.round(Math.random() * 1000.0);
								chat.showMessage(chat.formatEvent(35, "", "", ""));
								chat.sendLine(strings[33] + altNick, 1);
							}
							
						} else if (command.equalsIgnoreCase(strings[57])) {
					
							chat.nextWord(myTokenizer);
							chat.showMessage("\n" + chat.formatEvent(36, "", "", ""));
							String nick = chat.nextWord(myTokenizer);
							chat.showMessage("\n" + chat.formatEvent(37, nick, "", ""));
							chat.showMessage("\n" + chat.formatEvent(38, 
								chat.nextWord(myTokenizer) + "" + chat.nextWord(myTokenizer), "", ""));
							chat.nextWord(myTokenizer);
							chat.restOfLine(myTokenizer).substring(2);
					    	   
						} else if (command.equalsIgnoreCase(strings[0])) {
							
							chat.nextWord(myTokenizer);
							chat.nextWord(myTokenizer);
							chat.showMessage("\n" + chat.formatEvent(39,
								chat.restOfLine(myTokenizer).substring(2), "", ""));
							
						} else if (command.equalsIgnoreCase(strings[55])) {
							
							chat.nextWord(myTokenizer);
							chat.nextWord(myTokenizer);
							int count = Integer.parseInt(chat.nextWord(myTokenizer));
							chat.showMessage("\n" + chat.formatEvent(40, String.valueOf(count), "", ""));
							chat.showMessage("\n" + chat.formatEvent(41,
								new Date(Long.parseLong(chat.nextWord(myTokenizer) + strings[20])).toLocaleString(),
								"", ""));
							
						} else if (command.equalsIgnoreCase(strings[64])) {
							
							chat.showMessage("\n" + chat.formatEvent(36, "", "", ""));
							
						} else if (command.equalsIgnoreCase(strings[14])) {
										
							chat.nextWord(myTokenizer);
							String channelName = chat.nextWord(myTokenizer);
							ChannelWindow lv = chat.findChannel(channelName);
							String mask = chat.nextWord(myTokenizer);
							String setBy = chat.nextWord(myTokenizer);
							
							if (lv != null) {
								
								List entries = lv.entryList;
								
								if (entries != null) {
									
									entries.add(mask + strings[26] + setBy + "");
								}
							}
							
						} else if (chat.commandMatches(command, strings[46])) { 
							
							chat.nextWord(myTokenizer);
							String channel = chat.restOfLine(myTokenizer);
							chat.showMessage("\n" + chat.formatEvent(42, channel, "", ""));
							
						} else if (command.equalsIgnoreCase(strings[28])) {
							
							chat.nextWord(myTokenizer);
							String message = chat.nextWord(myTokenizer);
							chat.showMessage("\n" + chat.formatEvent(52, message, "", ""));
							
						} else if (command.equalsIgnoreCase(strings[42])) { 
								
							chat.nextWord(myTokenizer);
							String text = chat.nextWord(myTokenizer);
							
							if (text.startsWith(strings[51])) {
							
								text = text.substring(2);
							}
							
							if (text.startsWith("")) {
							
								text = text.substring(1);
							}
							
							chat.showMessage("\n" + chat.formatEvent(51, text, "", ""));
							
						} else if (command.equalsIgnoreCase(strings[15])) {
						
							chat.nextWord(myTokenizer);
							String channelId = chat.nextWord(myTokenizer);
							ChannelWindow lv = chat.findChannel(channelId);
							
							if (lv != null) {
						
								String modeStr = chat.nextWord(myTokenizer);
								String modeParams = "";
								
								for (int index = 0; index < modeStr.length(); index++) {
								
									switch (modeStr.charAt(index)) {
										
										case 'k':
											chat.nextWord(myTokenizer);
											lv.key = chat.nextWord(myTokenizer);
											modeParams = modeParams + " " + lv.key;
											break;
										case 'l':
											lv.limit = chat.nextWord(myTokenizer);
											modeParams = modeParams + " " + lv.limit;
											break;
										default:
											break;
									}
								}
								
								lv.modes = new StringBuffer(modeStr);
	
								if (lv.modes.length() > 1) {
		
									lv.modeLabel.setText("" + lv.modes + modeParams + "");
									
								} else {
								
									lv.modeLabel.setText(strings[22]);
								}
							}
							
						} else if (command.equalsIgnoreCase(strings[69])) { 
							
							chat.nextWord(myTokenizer);
							String channelId = chat.nextWord(myTokenizer);
							chat.nextWord(myTokenizer);
							
							if (chat.listWindow == null) {
						
								chat.listWindow = new InputArea(chat, strings[18]);
								chat.desktop.tabs.addTab(strings[18], chat.listWindow, false);
								chat.desktop.tabs.selectTab(chat.listWindow);
							}
							
							chat.listWindow.view.content.appendLine(channelId + " " 
								+ chat.restOfLine(myTokenizer).substring(2));
							
						} else if (command.equalsIgnoreCase(strings[3])) {
							
							// ignore
							
						} else if (command.equalsIgnoreCase(strings[68])) {
								
							// ignore
							
						} else if (command.equalsIgnoreCase(strings[8])) {
								
							// ignore
							
						} else if (command.equalsIgnoreCase(strings[30])) {
									
							if (chat.showServerText.equalsIgnoreCase(strings[61])) {
							
								chat.nextWord(myTokenizer);
								chat.showMessage("\n" + chat.formatEvent(43, chat.nextWord(myTokenizer), "", ""));
							}
							
						} else if (chat.showServerText.equalsIgnoreCase(strings[61])) {
								
							chat.nextWord(myTokenizer);
							String text = chat.restOfLine(myTokenizer);
						
							if (text.startsWith(strings[51])) {
			
								text = text.substring(2);
							} 
								
							if (text.startsWith("")) {
					
								text = text.substring(1);
							}
								
							chat.showMessage("\n" + chat.formatEvent(42, text, "", ""));
						}
					}
				}
			
				serverLine = chat.serverIn.readLine();
			
			} catch (Exception e) {
			
				try {
					
					serverLine = chat.serverIn.readLine();
					
				} catch (Exception ie) {
					
					// a read failure likely means the connection was dropped
					chat.reconnectCount++;
					serverLine = null;
			
					// There is a 2 second delay when reconnecting
					try {
									
						Thread.sleep(2000L);
						
					} catch (Exception ex) {
						// ignore
					}
			
					// stop reconnecting after 4 times
					if (chat.reconnectCount >= 4) { 
						continue;
					}
						
					if (chat.noReconnect) {
						continue;
					}
						
					chat.reconnect();
					return;
				}
			}
		}
	}
}
