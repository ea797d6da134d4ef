// Stand-in for the EaseMob chat SDK: base type of message bodies.
package com.easemob.chat;

public abstract class MessageBody {
}
